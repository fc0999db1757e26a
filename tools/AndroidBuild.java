/*
 * Drives an Android build from the command line through one of four commands picked by the first
 * argument. unpack-libs expands library archives into folders; aapt then reads those folders
 * together with pinned resource ids, generates resource XML, runs aapt, and checks that the R.java
 * it produces keeps every pinned value. sources mirrors the source tree as symbolic links minus an
 * exclusion list. census compiles files in memory through javax.tools to count errors, and can
 * shrink that same exclusion list. The commands share only file helpers, and each one deletes and
 * rebuilds its output folder before writing to it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Build helper run by Maven with `java tools/AndroidBuild.java ...` (JDK 11+ single-file
 * launch, no compile step). Four commands:
 *
 *   unpack-libs SRC_DIR OUT_DIR [CLASSES_DIR]
 *       Unzips every *.aar / *.apklib in SRC_DIR into OUT_DIR/<file name without extension>/.
 *       With CLASSES_DIR, also unzips each AAR's classes.jar and libs/*.jar into it.
 *       (maven-dependency-plugin cannot unpack AARs: it has no archiver for type "aar".)
 *
 *   aapt --manifest F --pins DIR --framework F --gen-res DIR --apk F --java DIR
 *        [--res DIR]... [--libs DIR]... [--assets DIR] [--no-placeholders]
 *       1. reads the pinned ids from DIR/R$<type>.java and the other DIR/*.java (nested classes);
 *       2. writes GEN_RES/values/public.xml (every pin), values/pinned_ids.xml (every id) and,
 *          unless --no-placeholders, a placeholder for each pinned non-id resource that no
 *          res dir defines (listed in GEN_RES/../placeholders.txt);
 *       3. runs Debian's aapt (v1): -S GEN_RES, then each --res, then every library res dir
 *          (dependents first: larger R.txt first), --auto-add-overlay, --extra-packages for
 *          every library manifest package, -J JAVA (R.java per package), -F APK;
 *       4. fails unless the generated app R.java carries every pinned value unchanged.
 *
 *   sources --src DIR --exclusions FILE --out DIR
 *       Links every *.java under SRC into OUT except the files FILE lists (one path a line,
 *       relative to the repository root; # starts a comment). OUT is the compiler's source
 *       root, so excluded files cannot come in through javac's implicit compilation.
 *       Fails if a listed file does not exist.
 *
 *   census --cp CLASSPATH --out DIR --base DIR --root DIR... [--also DIR]... [--exclusions FILE] [--update]
 *       Compiles every *.java under the roots (with the --also sources beside them) and prints
 *       the error count per folder (relative to BASE) and in total. With --exclusions it then compiles again,
 *       dropping files with errors until none are left, and lists the excluded files that
 *       would compile; --update removes them from FILE.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        if (args.length == 0) throw new IllegalArgumentException("command?");
        switch (args[0]) {
            // unpack-libs takes plain positional arguments: a missing second or third one throws
            // ArrayIndexOutOfBoundsException, and the fourth, the classes folder, is optional.
            case "unpack-libs" -> unpackLibs(Path.of(args[1]), Path.of(args[2]), args.length > 3 ? Path.of(args[3]) : null);
            case "aapt" -> aapt(Arrays.copyOfRange(args, 1, args.length));
            case "sources" -> sources(options(Arrays.copyOfRange(args, 1, args.length)));
            case "census" -> census(options(Arrays.copyOfRange(args, 1, args.length)));
            default -> throw new IllegalArgumentException("unknown command " + args[0]);
        }
    }

    // ---------------------------------------------------------------- unpack-libs
    static void unpackLibs(Path src, Path out, Path classes) throws IOException {
        // A missing source folder is not an error, so a project with no library dependencies still
        // builds.
        if (!Files.isDirectory(src)) { System.out.println("[android-build] no libs in " + src); return; }
        List<Path> libs;
        try (Stream<Path> s = Files.list(src)) {
            // Sorting fixes the unpack order, and that order decides which jar's copy of a
            // duplicate class file ends up in the classes folder.
            libs = s.filter(p -> p.toString().endsWith(".aar") || p.toString().endsWith(".apklib")).sorted().toList();
        }
        for (Path lib : libs) {
            // Only the final extension is stripped, so "foo-1.0.aar" unpacks into OUT/foo-1.0.
            String name = lib.getFileName().toString().replaceFirst("\\.(aar|apklib)$", "");
            Path dir = out.resolve(name);
            // Clearing the folder first stops files from an earlier unpack of a different version
            // from lingering.
            deleteTree(dir);
            unzip(Files.newInputStream(lib), dir, null);
            if (classes != null) {
                List<Path> jars = new ArrayList<>();
                if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // All jars are unpacked into the one classes folder with REPLACE_EXISTING, so a
                // later jar overwrites same-named entries; META-INF entries are skipped so no
                // jar's manifest or signature files land there.
                for (Path j : jars) unzip(Files.newInputStream(j), classes, e -> !e.startsWith("META-INF/"));
            }
        }
        System.out.println("[android-build] unpacked " + libs.size() + " libraries into " + out);
    }

    static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (keep != null && !keep.test(e.getName())) continue;
                // Normalizing resolves ".." segments, so an entry such as "../x" becomes a path
                // outside dest and fails the next check.
                Path p = dest.resolve(e.getName()).normalize();
                if (!p.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                // Directory entries are only created; file entries also create their parent,
                // because archives do not always list directories before their files.
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Files.copy reads only up to the end of the current entry, because ZipInputStream
                // reports end of stream at each entry boundary.
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order lists children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
        }
    }

    // ---------------------------------------------------------------- sources
    static void sources(Map<String, List<String>> o) throws IOException {
        // Both paths are made absolute and normalized so they compare equal to the paths javaFiles
        // and readExclusions return.
        Path src = Path.of(one(o, "--src")).toAbsolutePath().normalize();
        Path out = Path.of(one(o, "--out")).toAbsolutePath().normalize();
        Set<Path> excluded = readExclusions(Path.of(one(o, "--exclusions")));
        // Every listed file is checked before out is deleted, so a stale exclusion line fails the
        // build without wiping the previous source root.
        for (Path x : excluded)
            if (!Files.isRegularFile(x)) throw new IllegalStateException("excluded file does not exist: " + x);
        deleteTree(out);
        int n = 0;
        for (Path f : javaFiles(src)) {
            if (excluded.contains(f)) continue;
            Path link = out.resolve(src.relativize(f));
            Files.createDirectories(link.getParent());
            // Links rather than copies, so javac reads the real files; each link's parent folders
            // are created first.
            Files.createSymbolicLink(link, f);
            n++;
        }
        System.out.printf("[android-build] %d source files in the build, %d excluded%n", n, excluded.size());
    }

    // exclusion list: paths relative to the list's folder (the repository root)
    static Set<Path> readExclusions(Path list) throws IOException {
        // Lines resolve against the list file's own folder, not the working directory.
        Path base = list.toAbsolutePath().normalize().getParent();
        Set<Path> out = new LinkedHashSet<>();
        for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            // Everything from the first # on is dropped, so both whole-line and trailing comments
            // work, and blank lines are skipped.
            line = line.replaceFirst("#.*", "").trim();
            if (!line.isEmpty()) out.add(base.resolve(line).normalize());
        }
        return out;
    }

    static List<Path> javaFiles(Path root) throws IOException {
        if (!Files.isDirectory(root)) return List.of();
        try (Stream<Path> s = Files.walk(root)) {
            // Paths are absolute, normalized and sorted, so set lookups against exclusion paths
            // and diagnostic paths match exactly, and output order is stable.
            return s.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p)).map(p -> p.toAbsolutePath().normalize()).sorted().toList();
        }
    }

    // ---------------------------------------------------------------- census
    static void census(Map<String, List<String>> o) throws IOException {
        String cp = one(o, "--cp");
        Path out = Path.of(one(o, "--out"));
        List<Path> roots = new ArrayList<>(), all = new ArrayList<>(), also = new ArrayList<>();
        for (String r : o.getOrDefault("--root", List.of())) {
            // Roots that are not directories are silently skipped rather than failing.
            Path p = Path.of(r).toAbsolutePath().normalize();
            if (Files.isDirectory(p)) { roots.add(p); all.addAll(javaFiles(p)); }
        }
        for (String r : o.getOrDefault("--also", List.of())) also.addAll(javaFiles(Path.of(r).toAbsolutePath().normalize()));

        Path base = Path.of(one(o, "--base")).toAbsolutePath().normalize();
        // The first run compiles every file under the roots at once, including excluded ones, so
        // excluded files are counted too.
        Map<Path, Integer> errors = compile(cp, out, all, also);
        Map<String, Integer> byFolder = new TreeMap<>();
        Map<String, Integer> filesByFolder = new TreeMap<>();
        for (Path f : all) {
            // Files are grouped by parent folder relative to base, so the errors of one folder's
            // files add up into one row.
            String folder = base.relativize(f.getParent()).toString();
            byFolder.merge(folder, errors.getOrDefault(f, 0), Integer::sum);
            if (errors.containsKey(f)) filesByFolder.merge(folder, 1, Integer::sum);
        }
        System.out.printf("%8s %6s  %s%n", "errors", "files", "folder");
        // Folders with zero errors stay in the map but are not printed.
        byFolder.forEach((k, v) -> { if (v > 0) System.out.printf("%8d %6d  %s%n", v, filesByFolder.getOrDefault(k, 0), k); });
        int total = errors.values().stream().mapToInt(Integer::intValue).sum();
        // errors.size() is the number of files with at least one error, because the map only gets
        // keys from error diagnostics.
        System.out.printf("%8d %6d  total (%d files compiled)%n", total, errors.size(), all.size());

        if (!o.containsKey("--exclusions")) return;
        Path list = Path.of(one(o, "--exclusions"));
        Set<Path> excluded = readExclusions(list);
        // Only the files that compiled in the first run are kept; this is a mutable copy because
        // the loop below removes from it.
        List<Path> clean = new ArrayList<>(all.stream().filter(f -> !errors.containsKey(f)).toList());
        // Repeats until a run reports no errors, since dropping one file can break files that use
        // its classes: for example, if B uses A and A fails, run two drops A, run three fails and
        // drops B, and run four is clean.
        for (Map<Path, Integer> e; !(e = compile(cp, out, clean, also)).isEmpty(); ) clean.removeAll(e.keySet());
        // Excluded files that survived every run are the ones that would now compile.
        List<Path> ready = clean.stream().filter(excluded::contains).toList();
        System.out.printf("%d of %d excluded files compile now%s%n", ready.size(), excluded.size(), ready.isEmpty() ? "" : ":");
        for (Path f : ready) System.out.println("  " + base.relativize(f));
        // The list is only rewritten with --update and when at least one line would go.
        if (!o.containsKey("--update") || ready.isEmpty()) return;
        List<String> kept = new ArrayList<>();
        for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
            String p = line.replaceFirst("#.*", "").trim();
            // Comment lines and blank lines are kept; a path line is dropped only when its
            // resolved path is in ready, and it is resolved against the list's folder just as
            // readExclusions does.
            if (p.isEmpty() || !ready.contains(list.toAbsolutePath().normalize().getParent().resolve(p).normalize())) kept.add(line);
        }
        Files.write(list, kept, StandardCharsets.UTF_8);
        System.out.println("removed them from " + list);
    }

    // errors per file of one javac run over files + also (errors in `also` are not counted)
    static Map<Path, Integer> compile(String cp, Path out, List<Path> files, List<Path> also) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Each run starts from an empty output folder so class files from a previous run cannot
        // satisfy references.
        deleteTree(out);
        Files.createDirectories(out);
        Map<Path, Integer> errors = new HashMap<>();
        DiagnosticListener<JavaFileObject> listener = d -> {
            // Warnings and diagnostics with no source file, such as option errors, are not
            // counted.
            if (d.getKind() != Diagnostic.Kind.ERROR || d.getSource() == null) return;
            // The key is the source URI converted to an absolute normalized path, so it matches
            // the entries javaFiles returns.
            errors.merge(Path.of(d.getSource().toUri()).toAbsolutePath().normalize(), 1, Integer::sum);
        };
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            List<Path> srcs = new ArrayList<>(files);
            srcs.addAll(also);
            // -implicit:none and an empty -sourcepath keep javac to exactly the given files, so a
            // file missing from the list shows up as errors rather than being compiled in
            // silently; -Xmaxerrs is raised so counts are not capped at javac's default of 100.
            List<String> opts = List.of("-nowarn", "-proc:none", "-Xmaxerrs", "1000000", "--release", "17",
                    "-encoding", "UTF-8", "-implicit:none", "-sourcepath", "", "-cp", cp, "-d", out.toString());
            // Compiler text output is thrown away; only the listener's counts matter.
            javac.getTask(Writer.nullWriter(), fm, listener, opts, null, fm.getJavaFileObjectsFromPaths(srcs)).call();
        }
        // Errors in the --also files are compiled for context but removed here, so they never
        // count as errors or cause files to be dropped.
        errors.keySet().removeIf(also::contains);
        return errors;
    }

    /**
     * Every argument except --update takes the next argument as its value, and repeated keys
     * collect in a list; a key given last with no value throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, List<String>> options(String[] args) {
        Map<String, List<String>> o = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            // Empty arguments are skipped.
            if (args[i].isEmpty()) continue;
            if (args[i].equals("--update")) { o.put(args[i], List.of("true")); continue; }
            // The key is stored verbatim, so a misspelled option is kept but never read, and one()
            // then reports the expected option as missing.
            o.computeIfAbsent(args[i], x -> new ArrayList<>()).add(args[++i]);
        }
        return o;
    }

    // ---------------------------------------------------------------- aapt
    record Lib(String name, String pkg, Path res, int symbols) {}

    /**
     * aapt parses its own arguments, because its flag option is --no-placeholders while options()
     * treats only --update as a flag.
     */
    static void aapt(String[] args) throws Exception {
        Map<String, List<String>> o = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            String k = args[i];
            if (k.equals("--no-placeholders")) { o.put(k, List.of("true")); continue; }
            o.computeIfAbsent(k, x -> new ArrayList<>()).add(args[++i]);
        }
        Path manifest = Path.of(one(o, "--manifest"));
        Path pinsDir = Path.of(one(o, "--pins"));
        Path framework = Path.of(one(o, "--framework"));
        Path genRes = Path.of(one(o, "--gen-res"));
        Path apk = Path.of(one(o, "--apk"));
        Path java = Path.of(one(o, "--java"));
        boolean placeholders = !o.containsKey("--no-placeholders");
        // --res folders that do not exist are dropped.
        List<Path> appRes = o.getOrDefault("--res", List.of()).stream().map(Path::of).filter(Files::isDirectory).toList();

        // With no package attribute getAttribute returns "", and that empty package is used below
        // for the R.java path and for filtering extra packages.
        String appPkg = attr(parse(manifest).getDocumentElement(), "package");
        Map<String, Map<String, Integer>> pins = readPins(pinsDir);

        // libraries: every unpacked dir with an AndroidManifest.xml
        List<Lib> libs = new ArrayList<>();
        for (String root : o.getOrDefault("--libs", List.of())) {
            Path r = Path.of(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.list(r)) {
                // Each direct child folder of a --libs root counts as one library only if it has
                // an AndroidManifest.xml.
                for (Path d : s.sorted().toList()) {
                    Path m = d.resolve("AndroidManifest.xml");
                    if (!Files.isRegularFile(m)) continue;
                    String pkg = attr(parse(m).getDocumentElement(), "package");
                    Path res = d.resolve("res");
                    // The symbol count is just the number of lines in R.txt, and it is 0 when the
                    // file is absent.
                    int symbols = Files.isRegularFile(d.resolve("R.txt")) ? (int) Files.lines(d.resolve("R.txt")).count() : 0;
                    // A res folder with no regular files is recorded as null, so it gets no -S and
                    // is not scanned.
                    libs.add(new Lib(d.getFileName().toString(), pkg, hasFiles(res) ? res : null, symbols));
                }
            }
        }
        // A library's R.txt lists its own and all its dependencies' symbols, so sorting by
        // size puts dependents before their dependencies: the right -S precedence for aapt,
        // where the first directory that defines a resource wins.
        libs.sort(Comparator.comparingInt((Lib l) -> -l.symbols()).thenComparing(Lib::name));

        // what the res dirs define
        Set<String> defined = new HashSet<>();
        // The set collects "type/name" keys such as "string/app_name" from the app and library res
        // folders, so pins they already define get no placeholder.
        for (Path r : appRes) scanRes(r, defined);
        for (Lib l : libs) if (l.res() != null) scanRes(l.res(), defined);

        // generated res: public.xml + ids + placeholders
        deleteTree(genRes);
        // Deleting genRes first clears placeholders from an earlier run that a res folder now
        // defines.
        Path values = Files.createDirectories(genRes.resolve("values"));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder vals = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> made = new ArrayList<>();
        // pins and its inner maps are TreeMaps, so the generated XML lists entries sorted by type
        // and then name.
        for (var te : pins.entrySet()) {
            String type = te.getKey();
            for (var ne : te.getValue().entrySet()) {
                String name = ne.getKey();
                // Every pin, ids included, becomes a public entry so aapt assigns that exact
                // value; %08x pads to eight hex digits.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, ne.getValue()));
                // Id pins are declared as items in pinned_ids.xml and never get a placeholder.
                if (type.equals("id")) { ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); continue; }
                if (defined.contains(type + "/" + name)) continue;
                if (!placeholders) continue;
                made.add(type + "/" + name);
                placeholder(genRes, vals, type, name);
            }
        }
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(values.resolve("pinned_ids.xml"), ids.append("</resources>\n"));
        Files.writeString(values.resolve("placeholders.xml"), vals.append("</resources>\n"));
        // The list goes beside genRes, named after it: for genRes "gen-res" the file is
        // "gen-res-placeholders.txt", one "type/name" per line.
        Files.write(genRes.resolveSibling(genRes.getFileName() + "-placeholders.txt"), made);

        // aapt
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-S", genRes.toString()));
        // genRes comes first among the -S folders, then the app res folders, then the libraries in
        // the sorted order.
        for (Path r : appRes) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Lib l : libs) if (l.res() != null) { cmd.add("-S"); cmd.add(l.res().toString()); }
        for (String a : o.getOrDefault("--assets", List.of())) if (Files.isDirectory(Path.of(a))) { cmd.add("-A"); cmd.add(a); }
        // Only libraries with symbols or resources contribute, the app's own package is left out,
        // duplicates are dropped, and the rest are joined with ":" for one --extra-packages value.
        String extra = libs.stream().filter(l -> l.symbols() > 0 || l.res() != null).map(Lib::pkg).filter(p -> !p.equals(appPkg)).distinct().collect(Collectors.joining(":"));
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(extra); }
        Files.createDirectories(java);
        // The APK's parent folder must exist before aapt writes there.
        Files.createDirectories(apk.toAbsolutePath().getParent());
        cmd.addAll(List.of("-F", apk.toString(), "-J", java.toString()));
        System.out.println("[android-build] " + String.join(" ", cmd));
        // inheritIO sends aapt's own output and errors straight to this process's console.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit fails the build before any pin check runs.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed with exit code " + p.exitValue());

        // verify pins
        Path r = java.resolve(appPkg.replace('.', '/')).resolve("R.java");
        // The app's R.java sits at its package path under JAVA: package a.b gives JAVA/a/b/R.java.
        Map<String, Map<String, Integer>> got = readGeneratedR(r);
        int ok = 0; List<String> bad = new ArrayList<>();
        for (var te : pins.entrySet())
            for (var ne : te.getValue().entrySet()) {
                // A type or name missing from the generated file gives null, which never equals a
                // pin and so counts as bad.
                Integer v = got.getOrDefault(te.getKey(), Map.of()).get(ne.getKey());
                if (Objects.equals(v, ne.getValue())) ok++;
                else bad.add(te.getKey() + "/" + ne.getKey() + " want 0x" + Integer.toHexString(ne.getValue()) + " got " + (v == null ? "none" : "0x" + Integer.toHexString(v)));
            }
        System.out.printf("[android-build] %d pinned ids verified in %s, %d placeholders, %d libraries (extra packages: %s)%n",
                ok, r, made.size(), libs.size(), extra);
        // The message lists at most the first 20 mismatches.
        if (!bad.isEmpty()) throw new IllegalStateException("pinned ids changed: " + bad.subList(0, Math.min(20, bad.size())));
    }

    /**
     * Value-type placeholders are appended to the shared placeholders.xml buffer with neutral
     * contents; file-based types get their own XML file under genRes.
     */
    static void placeholder(Path genRes, StringBuilder vals, String type, String name) throws IOException {
        String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
        switch (type) {
            case "drawable" -> vals.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n");
            case "color" -> vals.append("  <color name=\"").append(name).append("\">#00000000</color>\n");
            case "string" -> vals.append("  <string name=\"").append(name).append("\"></string>\n");
            case "dimen" -> vals.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
            case "array" -> vals.append("  <array name=\"").append(name).append("\"/>\n");
            case "style" -> vals.append("  <style name=\"").append(name).append("\"/>\n");
            case "bool" -> vals.append("  <bool name=\"").append(name).append("\">false</bool>\n");
            case "integer" -> vals.append("  <integer name=\"").append(name).append("\">0</integer>\n");
            case "anim", "animator" -> writeFile(genRes, type, name, "<set " + ns + "/>\n");
            case "layout" -> writeFile(genRes, type, name, "<FrameLayout " + ns + " android:layout_width=\"match_parent\" android:layout_height=\"match_parent\"/>\n");
            // A pinned resource of any other type that no res folder defines stops the build,
            // because no placeholder is known for it.
            default -> throw new IllegalStateException("no placeholder for type " + type + " (" + name + ")");
        }
    }

    static void writeFile(Path genRes, String type, String name, String body) throws IOException {
        Path d = Files.createDirectories(genRes.resolve(type));
        // The file name is the resource name plus ".xml", under a folder named after the type.
        Files.writeString(d.resolve(name + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body);
    }

    // R$<type>.java (one type per file) and any other *.java with nested `class <type>` (R.java and
    // the extra pins of raw numbers the code uses); ints only
    static Map<String, Map<String, Integer>> readPins(Path dir) throws IOException {
        Map<String, Map<String, Integer>> pins = new TreeMap<>();
        // Only lines declaring "public static final int NAME = value;" with a decimal or
        // lowercase-0x hex literal count; arrays and other kinds of field are ignored.
        Pattern field = Pattern.compile("public\\s+static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        Pattern nested = Pattern.compile("static\\s+final\\s+class\\s+(\\w+)");
        // seen maps each value to its first "type/name" across every file, so a value pinned
        // twice, even under different types, fails.
        Map<Integer, String> seen = new HashMap<>();
        try (Stream<Path> s = Files.list(dir)) {
            for (Path f : s.filter(p -> p.getFileName().toString().endsWith(".java")).sorted().toList()) {
                String fn = f.getFileName().toString();
                // For a file name with "$" the type comes from the name: "R$string.java" loses the
                // leading "R$" and the ".java", giving "string".
                String type = fn.contains("$") ? fn.substring(2, fn.length() - 5) : null;
                for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                    Matcher m = nested.matcher(line);
                    // In files without "$" the type is the most recent nested class line read, so
                    // fields take the class they follow.
                    if (!fn.contains("$") && m.find()) type = m.group(1);
                    m = field.matcher(line);
                    if (!m.find()) continue;
                    if (type == null) throw new IllegalStateException(f + ": field outside a type: " + line);
                    // Parsing as long then casting to int lets hex values with the top bit set, up
                    // to 0xffffffff, become negative ints instead of overflowing Integer.parseInt.
                    int v = (int) Long.parseLong(m.group(2).startsWith("0x") ? m.group(2).substring(2) : m.group(2), m.group(2).startsWith("0x") ? 16 : 10);
                    String prev = seen.put(v, type + "/" + m.group(1));
                    if (prev != null) throw new IllegalStateException("value 0x" + Integer.toHexString(v) + " pinned twice: " + prev + ", " + type + "/" + m.group(1));
                    pins.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), v);
                }
            }
        }
        return pins;
    }

    static Map<String, Map<String, Integer>> readGeneratedR(Path r) throws IOException {
        Map<String, Map<String, Integer>> got = new HashMap<>();
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only hex values are read, and "final" is optional so both final and non-final fields
        // match.
        Pattern field = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*0x([0-9a-fA-F]+);");
        String type = null;
        for (String line : Files.readAllLines(r, StandardCharsets.UTF_8)) {
            Matcher m = cls.matcher(line);
            // A class line only sets the current type; fields before any class line are ignored.
            if (m.find()) { type = m.group(1); continue; }
            m = field.matcher(line);
            if (m.find() && type != null) got.computeIfAbsent(type, k -> new HashMap<>()).put(m.group(1), (int) Long.parseLong(m.group(2), 16));
        }
        return got;
    }

    // type/name of every resource a res dir defines
    static void scanRes(Path res, Set<String> out) throws Exception {
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.filter(Files::isDirectory).toList()) {
                // The type is the folder name up to its first "-", so "drawable-hdpi" and
                // "drawable" both give "drawable", and "values-v21" is treated as values.
                String type = d.getFileName().toString().split("-")[0];
                try (Stream<Path> fs = Files.list(d)) {
                    for (Path f : fs.filter(Files::isRegularFile).toList()) {
                        String fn = f.getFileName().toString();
                        // Outside values the name is the file name up to its first dot, so
                        // "icon.9.png" defines "drawable/icon".
                        if (!type.equals("values")) { out.add(type + "/" + fn.split("\\.")[0]); continue; }
                        if (!fn.endsWith(".xml")) continue;
                        NodeList kids = parse(f).getDocumentElement().getChildNodes();
                        for (int i = 0; i < kids.getLength(); i++) {
                            // Only element children are read; text and comment nodes are skipped.
                            if (!(kids.item(i) instanceof Element e)) continue;
                            String tag = e.getTagName(), name = e.getAttribute("name");
                            String t = switch (tag) {
                                case "item" -> e.getAttribute("type");
                                case "string-array", "integer-array", "array" -> "array";
                                case "declare-styleable" -> "styleable";
                                // These tags define no resource, so they map to "" and are
                                // skipped.
                                case "public", "eat-comment", "skip", "java-symbol", "add-resource" -> "";
                                default -> tag;
                            };
                            // Elements with no name attribute, or an item with no type, are not
                            // recorded.
                            if (!t.isEmpty() && !name.isEmpty()) out.add(t + "/" + name);
                        }
                    }
                }
            }
        }
    }

    static boolean hasFiles(Path d) throws IOException {
        if (!Files.isDirectory(d)) return false;
        // Walking the whole tree means a res folder holding only empty subfolders counts as having
        // no files.
        try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
        // With namespaces off, attributes are read by their literal names, which is how "package"
        // on the manifest root is found.
        f2.setNamespaceAware(false);
        return f2.newDocumentBuilder().parse(f.toFile());
    }

    static String attr(Element e, String n) { return e.getAttribute(n); }

    static String one(Map<String, List<String>> o, String k) {
        List<String> v = o.get(k);
        // An option that is absent or given more than once throws, so each required option appears
        // exactly once.
        if (v == null || v.size() != 1) throw new IllegalArgumentException("need exactly one " + k);
        return v.get(0);
    }
}
