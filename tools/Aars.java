// Build helper, JDK only, run by the pom: Maven puts no AAR on a class path, so this unpacks the
// classes.jar of each AAR that Maven resolved (the app's into target/classes, the tests' own into
// target/test-classes), then has Debian's aapt compile src/main/res with the app's AAR res folders
// into R classes and the resource apk, and points Robolectric at that apk.
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Aars {
    static final String PACKAGE = "com.data.sostec.watersuppply";
    static final Pattern MANIFEST_PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // args[0] is the target folder; its parent is taken as the project root.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path rSources = target.resolve("generated-sources/r");
        // Both list files hold paths joined by the platform path separator. Each AAR is taken from
        // the test list, so an AAR that is also in the app list counts as the app's.
        List<String> app = paths(target.resolve("aar-main.txt"));
        // -m with -J writes R.java under package folders; --auto-add-overlay lets the later -S
        // folders add resources that src/main/res lacks; -I supplies the android: framework
        // resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rSources.toString(),
                "-F", target.resolve("resources.apk").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (String aar : paths(target.resolve("aar-test.txt"))) {
            boolean ofApp = app.contains(aar);
            try (ZipFile zip = new ZipFile(aar)) {
                // A test-only AAR contributes classes only, with no resources and no R.
                unjar(zip, target.resolve(ofApp ? "classes" : "test-classes"));
                if (!ofApp) {
                    continue;
                }
                Path res = target.resolve("aar").resolve(Paths.get(aar).getFileName().toString());
                // An AAR with no res/ entries adds no -S folder and no R package.
                if (!unpackRes(zip, res)) {
                    continue;
                }
                cmd.add("-S");
                cmd.add(res.resolve("res").toString());
                // An R is made for each library that has resources, so its classes find them.
                Matcher m = MANIFEST_PACKAGE.matcher(new String(
                        zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8"));
                // androidx.core keeps its committed R (src/main/java/androidx/core/R.java)
                if (m.find() && !m.group(1).equals("androidx.core")) {
                    packages.add(m.group(1));
                }
            }
        }
        // aapt writes the same R class once more under each colon-separated package. With no
        // packages, an empty string is passed.
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Files.createDirectories(rSources);
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Robolectric reads this file from the test class path to find the manifest, the resource
        // apk and the package of R.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest
                + "\nandroid_resource_apk=" + target.resolve("resources.apk")
                + "\nandroid_custom_package=" + PACKAGE + "\n");
    }

    static List<String> paths(Path file) throws Exception {
        List<String> list = new ArrayList<>();
        // trim drops the trailing newline, and empty entries are skipped, so an empty file gives
        // an empty list.
        for (String p : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!p.isEmpty()) {
                list.add(p);
            }
        }
        return list;
    }

    static void unjar(ZipFile aar, Path into) throws Exception {
        // An AAR without classes.jar adds no classes.
        ZipEntry classes = aar.getEntry("classes.jar");
        if (classes == null) {
            return;
        }
        try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(classes))) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // Only .class entries are copied; other files in the jar are left out.
                if (!e.isDirectory() && e.getName().endsWith(".class")) {
                    copy(jar, into.resolve(e.getName()));
                }
            }
        }
    }

    /**
     * Keeps the res/ prefix, so files land under into/res, the folder handed to aapt. Returns true
     * if at least one file was copied.
     */
    static boolean unpackRes(ZipFile aar, Path into) throws Exception {
        boolean any = false;
        for (Enumeration<? extends ZipEntry> en = aar.entries(); en.hasMoreElements(); ) {
            ZipEntry e = en.nextElement();
            if (!e.isDirectory() && e.getName().startsWith("res/")) {
                try (InputStream in = aar.getInputStream(e)) {
                    copy(in, into.resolve(e.getName()));
                }
                any = true;
            }
        }
        return any;
    }

    static void copy(InputStream in, Path to) throws Exception {
        Files.createDirectories(to.getParent());
        // REPLACE_EXISTING lets a rerun overwrite the files of the previous build.
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
