/*
 * Mutable holder whose public id and name stay null until assigned.
 */
package app.network;

/**
 * An item as the server sends it; AppUtils.toSimpleModel keeps its id and name.
 */
public class NetworkModel {
    public String id;
    public String name;
}
