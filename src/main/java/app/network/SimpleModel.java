/*
 * Immutable pair: id and name are fixed in the constructor, which accepts nulls unchecked.
 */
package app.network;

/**
 * An item reduced to its id and name.
 */
public class SimpleModel {
    public final String id;
    public final String name;

    public SimpleModel(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
