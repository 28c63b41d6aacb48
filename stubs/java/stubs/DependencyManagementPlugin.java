// Stand-in for the com.helixframework.dependency-management plugin, which no registry serves: it
// gives the project the helix catalog, an extension named helix whose entries read as dependency
// notations; the libraries take their versions from the bom.
package stubs;

import org.gradle.api.Plugin;
import org.gradle.api.Project;

public class DependencyManagementPlugin implements Plugin<Project>
{
    public void apply (Project target)
    {
        HelixCatalogEntry helix = new HelixCatalogEntry();
        helix.add("bom", "com.helixframework:helix-bom:1.0.0");
        helix.add("agent.support", "com.helixframework:helix-agent-support");
        helix.add("console", "com.helixframework:helix-console");
        helix.add("picocli", "info.picocli:picocli");
        helix.add("picocli.shell.jline2", "info.picocli:picocli-shell-jline2");
        helix.add("picocli.annotationprocessor", "info.picocli:picocli-codegen");
        helix.add("slf4j.nop", "org.slf4j:slf4j-nop");
        helix.add("junit.jupiter.jupiter", "org.junit.jupiter:junit-jupiter");
        helix.add("junit.jupiter.params", "org.junit.jupiter:junit-jupiter-params");
        helix.add("junit.platform.launcher", "org.junit.platform:junit-platform-launcher");
        target.getExtensions().add("helix", helix);
    }
}
