/*
 * Tests that applying com.helixframework.java-cli to a fresh consumer project from JavaCliExample
 * applies the plugins its first pass requests, in their order, sets Java 17 source compatibility,
 * declares the expected dependencies per configuration, and has processResources write the project
 * version into resources and build files. Each test builds its own project in a JUnit temporary
 * folder, so no state carries over between tests.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.gradle.api.JavaVersion;
import org.gradle.api.Project;
import org.gradle.api.artifacts.Dependency;
import org.gradle.api.artifacts.ModuleDependency;
import org.gradle.api.attributes.Category;
import org.gradle.api.plugins.JavaPluginExtension;
import org.gradle.plugin.management.internal.PluginRequestInternal;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComHelixframeworkJavaCliPluginTest
{
    /**
     * JUnit supplies a new folder for each test; the project sits in its consumer subfolder, and
     * that folder name becomes the project name.
     */
    @TempDir
    File dir;

    /**
     * Builds the consumer project with the given version and applies the plugin, for tests that
     * only inspect the result.
     */
    private Project applied (String version) throws Exception
    {
        Project project = JavaCliExample.project(new File(dir, "consumer"), version);
        project.getPluginManager().apply("com.helixframework.java-cli");
        return project;
    }

    @Test
    void appliesEachRequestedPluginInOrder () throws Exception
    {
        Project project = JavaCliExample.project(new File(dir, "consumer"), "1.0.0");
        List<String> requested = new ArrayList<>();
        for (PluginRequestInternal request : JavaCliExample.requestedPlugins(project))
        {
            requested.add(request.getId().getId());
        }
        List<String> applied = new ArrayList<>();
        // The withPlugin listeners are registered before the apply, so each id is recorded at the
        // moment it gets applied, which gives the order of application.
        requested.forEach(id -> project.getPluginManager().withPlugin(id, plugin -> applied.add(id)));

        project.getPluginManager().apply("com.helixframework.java-cli");

        // The size check keeps the order comparison from passing on an empty request list.
        assertEquals(9, requested.size());
        assertEquals(requested, applied);
    }

    @Test
    void setsSourceCompatibilityTo17 () throws Exception
    {
        assertEquals(JavaVersion.VERSION_17, applied("1.0.0").getExtensions().getByType(JavaPluginExtension.class).getSourceCompatibility());
    }

    @Test
    void declaresTheHelixDependenciesWithTheBomAsPlatform () throws Exception
    {
        Project project = applied("1.0.0");
        Map<String, List<String>> declared = new LinkedHashMap<>();
        for (String configuration : List.of("implementation", "annotationProcessor", "testImplementation", "testRuntimeOnly"))
        {
            List<String> dependencies = new ArrayList<>();
            for (Dependency dependency : project.getConfigurations().getByName(configuration).getDependencies())
            {
                // A platform() dependency carries the platform category attribute, so the bom is
                // listed with a platform prefix and plain libraries with none.
                Category category = ((ModuleDependency) dependency).getAttributes().getAttribute(Category.CATEGORY_ATTRIBUTE);
                dependencies.add((category == null ? "" : category.getName() + " ") + dependency.getGroup() + ":" + dependency.getName());
            }
            declared.put(configuration, dependencies);
        }

        // List equality checks the order of the dependencies within each configuration.
        assertEquals(Map.of(
            "implementation", List.of("platform com.helixframework:helix-bom", "com.helixframework:helix-agent-support",
                "com.helixframework:helix-console", "info.picocli:picocli", "info.picocli:picocli-shell-jline2", "org.slf4j:slf4j-nop"),
            "annotationProcessor", List.of("platform com.helixframework:helix-bom", "info.picocli:picocli-codegen"),
            "testImplementation", List.of("org.junit.jupiter:junit-jupiter", "org.junit.jupiter:junit-jupiter-params"),
            "testRuntimeOnly", List.of("org.junit.platform:junit-platform-launcher")), declared);
    }

    @Test
    void processResourcesPutsTheVersionInResourcesAndBuildFiles () throws Exception
    {
        File resource = new File(dir, "consumer/src/main/resources/app.properties");
        resource.getParentFile().mkdirs();
        Files.writeString(resource.toPath(), "name=@name@ cli\nversion=@helix.version@\n");
        Project project = applied("2.5.0");

        JavaCliExample.processResources(project);

        // Only @helix.version@ is expected to be replaced; @name@ must stay as written.
        assertEquals("name=@name@ cli\nversion=2.5.0\n", Files.readString(project.file("build/resources/main/app.properties").toPath()));
        // The artifact name follows projectName-version-all.jar: consumer and 2.5.0 give
        // consumer-2.5.0-all.jar.
        assertEquals("2.5.0", Files.readString(project.file("build/version").toPath()));
        assertEquals("consumer-2.5.0-all.jar", Files.readString(project.file("build/artifact").toPath()));
    }
}
