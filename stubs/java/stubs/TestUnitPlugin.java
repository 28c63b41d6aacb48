// Stand-in for the com.helixframework.test-unit plugin, which no registry serves: it registers
// the id and does nothing more, as nothing here uses more of it.
package stubs;

import org.gradle.api.Plugin;
import org.gradle.api.Project;

public class TestUnitPlugin implements Plugin<Project>
{
    public void apply (Project target)
    {
    }
}
