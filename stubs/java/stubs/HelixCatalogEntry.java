// Part of the stand-in for the com.helixframework.dependency-management plugin: one entry of the
// helix catalog. It reads as its library's dependency notation and holds the entries below it,
// read as its properties (helix.picocli.shell.jline2); a group of entries alone reads as "".
package stubs;

import groovy.lang.MissingPropertyException;

import java.util.HashMap;
import java.util.Map;

public class HelixCatalogEntry implements CharSequence
{
    private final Map<String, HelixCatalogEntry> entries = new HashMap<>();
    private String notation = "";

    void add (String alias, String notation)
    {
        HelixCatalogEntry entry = this;
        for (String name : alias.split("\\."))
        {
            entry = entry.entries.computeIfAbsent(name, n -> new HelixCatalogEntry());
        }
        entry.notation = notation;
    }

    public Object propertyMissing (String name)
    {
        HelixCatalogEntry entry = entries.get(name);
        if (entry == null)
        {
            throw new MissingPropertyException(name, HelixCatalogEntry.class);
        }
        return entry;
    }

    public int length ()
    {
        return notation.length();
    }

    public char charAt (int index)
    {
        return notation.charAt(index);
    }

    public CharSequence subSequence (int start, int end)
    {
        return notation.subSequence(start, end);
    }

    public String toString ()
    {
        return notation;
    }
}
