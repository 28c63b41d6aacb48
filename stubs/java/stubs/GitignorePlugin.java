// Stand-in for the gitignore plugin (com.github.gregwhitaker.gitignore), which no registry serves: it registers
// the id and does nothing more, as nothing here uses more of it.
package stubs;

import org.gradle.api.Plugin;
import org.gradle.api.Project;

public class GitignorePlugin implements Plugin<Project>
{
    public void apply (Project target)
    {
    }
}
