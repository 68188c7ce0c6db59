// Stand-in for Firebase components' ComponentFactory: builds a component's instance from the
// container that supplies its dependencies (LibraryVersionFactory implements it; nothing in the
// app registers components).
package inject;

public interface ValueFactory {
    Object create(ValueSource valueSource);
}
