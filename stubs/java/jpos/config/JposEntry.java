// Stand-in for the JavaPOS config loader's JposEntry, which is not served: only the member the
// services call. A host (here the example, or a test) hands the service an entry over its settings.
package jpos.config;

public interface JposEntry {

    /** The value of the named property, or null when the entry has none. */
    Object getPropertyValue(String propName);
}
