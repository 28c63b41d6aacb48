import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.groovy.scripts.BasicScript;
import org.gradle.groovy.scripts.TextResourceScriptSource;
import org.gradle.internal.resource.StringTextResource;
import org.gradle.plugin.management.internal.PluginRequestInternal;

/**
 *
 * The plugin class that Gradle calls for the id com.helixframework.java-cli: it runs the first
 * pass (the plugins block), applies each plugin that it requested in order, then runs the script
 * body on the project.
 *
 **/
public class ComHelixframeworkJavaCliPlugin implements Plugin<Project>
{
    public void apply (Project target)
    {
        // The first pass only collects the plugins block; its requests are applied in order before
        // the body runs, since the body uses what those plugins add, such as the java extension.
        cp_precompiled_ComHelixframeworkJavaCli pluginsBlock = run(new cp_precompiled_ComHelixframeworkJavaCli(), target);
        for (PluginRequestInternal request : pluginsBlock.getPluginRequests())
        {
            target.getPluginManager().apply(request.getId().getId());
        }
        run(new precompiled_ComHelixframeworkJavaCli(), target);
    }

    /**
     * Returns the script so the caller can read what the run left on it, such as the plugin
     * requests.
     */
    static <T extends BasicScript> T run (T script, Project target)
    {
        // The code run is the precompiled class; this source only gives the script the plugin id
        // as its name.
        script.setScriptSource(new TextResourceScriptSource(new StringTextResource("com.helixframework.java-cli", "")));
        script.init(target, ((ProjectInternal) target).getServices());
        script.run();
        return script;
    }
}
