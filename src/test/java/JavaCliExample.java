/*
 * Drives a consumer project through the plugin without a Gradle build: it builds the project with
 * ProjectBuilder, applies the plugin and runs processResources's actions directly. Then it prints
 * which requested plugins are applied, the source compatibility, each declared dependency, the
 * processed resources and the two build files. The tests reuse its project, requestedPlugins and
 * processResources helpers.
 */
import java.io.File;
import java.nio.file.Files;

import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.internal.TaskOutputsInternal;
import org.gradle.api.plugins.JavaPluginExtension;
import org.gradle.plugin.management.internal.PluginRequestInternal;
import org.gradle.testfixtures.ProjectBuilder;

/**
 *
 * Does Gradle's part, and no more, for a consumer project that applies com.helixframework.java-cli:
 * java JavaCliExample <consumer folder> <version>
 *
 **/
public class JavaCliExample
{
    public static void main (String[] args) throws Exception
    {
        // Expects two arguments, the consumer folder and then the version; with fewer, args throws
        // ArrayIndexOutOfBoundsException.
        Project project = project(new File(args[0]), args[1]);
        project.getPluginManager().apply("com.helixframework.java-cli");
        processResources(project);

        for (PluginRequestInternal request : requestedPlugins(project))
        {
            String id = request.getId().getId();
            System.out.println("plugin " + id + (project.getPluginManager().hasPlugin(id) ? " applied" : " NOT applied"));
        }
        System.out.println("sourceCompatibility " + project.getExtensions().getByType(JavaPluginExtension.class).getSourceCompatibility());
        for (Configuration configuration : project.getConfigurations())
        {
            // A dependency without a version prints as group:name, with no trailing colon.
            configuration.getDependencies().forEach(d -> System.out.println(configuration.getName() + " " + d.getGroup() + ":" + d.getName() + (d.getVersion() == null ? "" : ":" + d.getVersion())));
        }
        for (File resource : project.fileTree("build/resources/main"))
        {
            System.out.println("resource " + resource.getName() + ": " + Files.readString(resource.toPath()).trim());
        }
        System.out.println("build/version " + Files.readString(project.file("build/version").toPath()));
        System.out.println("build/artifact " + Files.readString(project.file("build/artifact").toPath()));
        // ProjectBuilder leaves non-daemon threads behind.
        System.exit(0);
    }

    /** A project on the consumer folder, with that version. */
    static Project project (File dir, String version) throws Exception
    {
        // Each project gets a new temporary Gradle user home, so runs share no caches or settings.
        Project project = ProjectBuilder.builder()
            .withProjectDir(dir)
            .withName(dir.getName())
            .withGradleUserHomeDir(Files.createTempDirectory("gradle-user-home").toFile())
            .build();
        // The version is set before the caller applies the plugin, so the script body already sees
        // it.
        project.setVersion(version);
        return project;
    }

    /** The plugins that the first pass requests, in order. */
    static Iterable<PluginRequestInternal> requestedPlugins (Project project)
    {
        // Runs only the plugins-block pass and applies nothing, so callers get the requests
        // without applying the plugin.
        return ComHelixframeworkJavaCliPlugin.run(new cp_precompiled_ComHelixframeworkJavaCli(), project).getPluginRequests();
    }

    /** Runs processResources as Gradle would: its history, then each of its actions. */
    static void processResources (Project project)
    {
        Task task = project.getTasks().getByName("processResources");
        ((TaskOutputsInternal) task.getOutputs()).setPreviousOutputFiles(project.files());
        task.getActions().forEach(action -> action.execute(task));
    }
}
