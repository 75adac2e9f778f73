import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.w3c.dom.*;

/**
 * Pre-step run by exec-maven-plugin as a single-file Java program (java -cp asm.jar:asm-commons.jar AndroidPrep.java ...).
 *  classes <root> <target>                  (android-libs module, generate-resources)
 *     unzip every AAR that maven-dependency-plugin copied to target/aar-files; merge each classes.jar and
 *     libs/*.jar into target/classes, rewriting android.support names per build/jetifier-map.txt (mini Jetifier).
 *  res <root> <app basedir> <target> <framework-res.apk> (app module, generate-sources)
 *     rewrite aapt2-only resource syntax of the AARs for Debian's aapt (v1): <macro>, <id>, fraction <dimen>,
 *     duplicate/format'ed android: attrs in declare-styleable, forward @id refs; run aapt over app res + all
 *     AAR res (-I = Debian's framework-res.apk; AAR folders for API > 29 left out) -> target/resources.ap_, R.txt,
 *     full R.java for the app package + build/r-packages.txt packages, slim R.java for every AAR package
 *     (names from the AAR's R.txt, ids from the app's R.txt); copy manifest + merged assets for Robolectric.
 */
public class AndroidPrep {
  static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);

  public static void main(String[] a) throws Exception {
    // classes <root> <target>                 : AAR classes -> target/classes (android-libs module)
    // res <root> <app basedir> <target> <fw dir> : AAR resources + app resources -> R.java, resources.ap_ (app module)
    boolean classesMode = a[0].equals("classes");
    Path root = Paths.get(a[1]);
    Path base = classesMode ? null : Paths.get(a[2]), t = Paths.get(classesMode ? a[2] : a[3]);
    Path fwDir = classesMode ? null : Paths.get(a[4]);
    Path jm = root.resolve("build/jetifier-map.txt");
    if (Files.exists(jm))
      for (String l : Files.readAllLines(jm))
        if (!l.isBlank() && !l.startsWith("#")) { String[] f = l.trim().split("\\s+"); JETIFY.put(f[0], f[1]); }
    Path aarFiles = t.resolve("aar-files"), aarDir = t.resolve("aar"), classes = t.resolve("classes"),
        rgen = t.resolve("generated-sources/r");
    deleteTree(aarDir);
    if (classesMode) deleteTree(classes);  // android-libs has no sources: target/classes holds only AAR classes
    else deleteTree(rgen);
    Files.createDirectories(classesMode ? classes : rgen);

    List<Path> aars;
    try (Stream<Path> s = Files.list(aarFiles)) {
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    List<String> pkgs = new ArrayList<>();            // packages that get a full aapt R (app modules, AARs w/o R.txt)
    Map<String, Path> libRtxt = new LinkedHashMap<>(); // AAR package -> its R.txt (slim R generated from it)
    List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
    for (Path aar : aars) {
      String n = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path d = aarDir.resolve(n);
      unzip(aar, d);
      if (classesMode) { for (Path j : jarsOf(d)) mergeJar(j, classes); continue; }
      Path m = d.resolve("AndroidManifest.xml");
      if (Files.exists(m)) {
        Matcher mm = PKG.matcher(Files.readString(m));
        if (mm.find()) {
          Path rt = d.resolve("R.txt");
          if (Files.exists(rt)) { if (Files.size(rt) > 0) libRtxt.merge(mm.group(1), rt, (x, y) -> x); }
          else pkgs.add(mm.group(1));
        }
      }
      if (Files.isDirectory(d.resolve("res"))) resDirs.add(d.resolve("res"));
      if (Files.isDirectory(d.resolve("assets"))) assetDirs.add(d.resolve("assets"));
    }
    if (classesMode) {
      deleteTree(aarFiles);  // copy-dependencies never removes stale versions: start from an empty dir next time
      System.out.println("AndroidPrep: classes of " + aars.size() + " AARs merged into " + classes);
      return;
    }
    // aapt2-only syntax -> aapt1
    Map<String, String> macros = new HashMap<>();
    FW_ATTRS.addAll(frameworkAttrs(fwDir));
    for (Path r : resDirs) for (Path x : valuesXmls(r)) fixValues(x, macros);
    if (!macros.isEmpty()) for (Path r : resDirs) for (Path x : allXmls(r)) expandMacros(x, macros);
    // aapt1 rejects a forward "@id/x" that is only defined later by "@+id/x": pre-declare every @+id
    Path appRes = base.resolve("src/main/res"), appAssets = base.resolve("src/main/assets");
    Path appIds = t.resolve("app-ids-res");
    deleteTree(appIds);
    for (Path r : resDirs) declareIds(r, r);
    if (Files.isDirectory(appRes)) declareIds(appRes, appIds);
    if (Files.isDirectory(appRes)) refuseDuplicates(appRes);

    Path fwApk = fwDir;  // Debian's framework-res.apk (API 29): resource folders of newer API levels are left out
    for (Path r : resDirs) dropNewerThan(r, 29);
    Path rp = root.resolve("build/r-packages.txt");
    if (Files.exists(rp))
      for (String l : Files.readAllLines(rp)) if (!l.isBlank() && !l.startsWith("#")) pkgs.add(l.trim());

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", fwApk.toString()));
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));  // first -S wins
    if (Files.isDirectory(appIds)) cmd.addAll(List.of("-S", appIds.toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
    for (Path r : assetDirs) cmd.addAll(List.of("-A", r.toString()));
    if (!pkgs.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", new LinkedHashSet<>(pkgs))));
    cmd.addAll(List.of("-J", rgen.toString(), "--output-text-symbols", t.toString(),
        "-F", t.resolve("resources.ap_").toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    // slim R for each AAR package: only the names in the AAR's own R.txt, ids/indices from the app's R.txt
    Map<String, String> app = new HashMap<>();  // "type name" -> R.txt line
    for (String l : Files.readAllLines(t.resolve("R.txt"))) {
      String[] f = l.split(" ", 4);
      if (f.length >= 3) app.put(f[1] + " " + f[2], l);
    }
    for (Map.Entry<String, Path> e : libRtxt.entrySet()) writeLibR(e.getKey(), e.getValue(), app, rgen);
    Path aliases = root.resolve("build/r-aliases.txt");
    if (Files.exists(aliases)) applyAliases(Files.readAllLines(aliases), app, rgen);
    Files.copy(base.resolve("src/main/AndroidManifest.xml"), t.resolve("AndroidManifest.xml"),
        StandardCopyOption.REPLACE_EXISTING);
    Path merged = t.resolve("merged-assets");  // android_merged_assets for Robolectric
    deleteTree(merged);
    Files.createDirectories(merged);
    List<Path> allAssets = new ArrayList<>(assetDirs);
    Collections.reverse(allAssets);
    if (Files.isDirectory(appAssets)) allAssets.add(appAssets);  // app last = wins
    for (Path ad : allAssets) try (Stream<Path> s = Files.walk(ad)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path o = merged.resolve(ad.relativize(f).toString());
        Files.createDirectories(o.getParent());
        Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    deleteTree(aarFiles);  // copy-dependencies never removes stale versions: start from an empty dir next time
    System.out.println("AndroidPrep: " + aars.size() + " AARs, " + pkgs.size() + " extra R packages, "
        + macros.size() + " macros expanded");
  }

  static final Pattern API = Pattern.compile("-v(\\d+)$");

  static void dropNewerThan(Path res, int api) throws IOException {
    try (Stream<Path> s = Files.list(res)) {
      for (Path d : s.collect(Collectors.toList())) {
        Matcher m = API.matcher(d.getFileName().toString());
        if (m.find() && Integer.parseInt(m.group(1)) > api) deleteTree(d);
      }
    }
  }

  static List<Path> jarsOf(Path d) throws IOException {
    List<Path> l = new ArrayList<>();
    if (Files.exists(d.resolve("classes.jar"))) l.add(d.resolve("classes.jar"));
    Path libs = d.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
      s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(l::add);
    }
    return l;
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory()) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void mergeJar(Path jar, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        byte[] b = in.readAllBytes();
        if (n.endsWith(".class") && !JETIFY.isEmpty() && new String(b, "ISO-8859-1").contains("android/support/"))
          b = jetify(b);
        Files.write(out, b);
      }
    }
  }

  static final Map<String, String> JETIFY = new LinkedHashMap<>();

  static byte[] jetify(byte[] b) {
    ClassReader r = new ClassReader(b);
    ClassWriter w = new ClassWriter(0);
    r.accept(new ClassRemapper(w, new Remapper(Opcodes.ASM9) {
      @Override public String map(String name) {
        for (Map.Entry<String, String> e : JETIFY.entrySet()) {
          String k = e.getKey();
          if (k.endsWith("/") ? name.startsWith(k) : (name.equals(k) || name.startsWith(k + "$")))
            return e.getValue() + name.substring(k.length());
        }
        return name;
      }
    }), 0);
    return w.toByteArray();
  }

  static void extract(Path zip, Path apk, Set<String> names) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip));
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!names.contains(e.getName())) continue;
        out.putNextEntry(new ZipEntry(e.getName()));
        in.transferTo(out);
        out.closeEntry();
      }
    }
  }

  static List<Path> valuesXmls(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
          && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
  }

  static List<Path> allXmls(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
  }

  /** <macro> (collected, removed), <id name=x/> -> <item type=id>, duplicate attrs in a declare-styleable. */
  static void fixValues(Path x, Map<String, String> macros) throws Exception {
    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    Document doc = db.parse(x.toFile());
    Element root = doc.getDocumentElement();
    boolean changed = false;
    for (Node n = root.getFirstChild(); n != null; ) {
      Node next = n.getNextSibling();
      if (n instanceof Element) {
        Element e = (Element) n;
        switch (e.getTagName()) {
          case "macro":
            macros.put(e.getAttribute("name"), e.getTextContent().trim());
            root.removeChild(e);
            changed = true;
            break;
          case "id": {
            Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", e.getAttribute("name"));
            root.replaceChild(item, e);
            changed = true;
            break;
          }
          case "dimen":
            if (e.getTextContent().trim().endsWith("%")) {  // aapt2 allows a fraction in <dimen>, aapt1 needs a format
              Element item = doc.createElement("item");
              item.setAttribute("type", "dimen");
              item.setAttribute("format", "fraction");
              item.setAttribute("name", e.getAttribute("name"));
              item.setTextContent(e.getTextContent().trim());
              root.replaceChild(item, e);
              changed = true;
            }
            break;
          case "overlayable": case "staging-public-group": case "staging-public-group-final":
            root.removeChild(e);
            changed = true;
            break;
          case "declare-styleable": {
            Set<String> seen = new HashSet<>();
            for (Node c = e.getFirstChild(); c != null; ) {
              Node cn = c.getNextSibling();
              if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
                Element ce = (Element) c;
                String an = ce.getAttribute("name");
                if (!seen.add(an) || an.startsWith("android:") && !FW_ATTRS.contains(an.substring(8))) {
                  e.removeChild(c);
                  changed = true;
                } else if (ce.getAttribute("name").startsWith("android:") && ce.hasAttribute("format")) {
                  ce.removeAttribute("format");  // aapt1: a framework attr cannot be re-declared with a format
                  changed = true;
                }
              }
              c = cn;
            }
            break;
          }
          default:
        }
      }
      n = next;
    }
    if (changed) {
      Transformer tf = TransformerFactory.newInstance().newTransformer();
      tf.transform(new DOMSource(doc), new StreamResult(x.toFile()));
    }
  }

  /** Attributes that the framework's resource table declares (aapt1 fails on an unknown android: attribute). */
  static final Set<String> FW_ATTRS = new HashSet<>();

  static Set<String> frameworkAttrs(Path apk) throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).redirectErrorStream(true).start();
    Set<String> names = new HashSet<>();
    Matcher m = Pattern.compile("android:attr/([A-Za-z_]+)").matcher(new String(p.getInputStream().readAllBytes()));
    while (m.find()) names.add(m.group(1));
    p.waitFor();
    return names;
  }

  static void writeLibR(String pkg, Path rtxt, Map<String, String> app, Path rgen) throws IOException {
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String l : Files.readAllLines(rtxt)) {
      String[] f = l.split(" ", 4);
      if (f.length < 3) continue;
      String a = app.get(f[1] + " " + f[2]);
      // an android: attribute the framework here lacks (lStar, API 31) reads the library's own attribute of that name
      if (a == null && f[1].equals("styleable") && f[2].contains("_android_"))
        a = app.getOrDefault(f[1] + " " + f[2].replace("_android_", "_"), "").replace(f[2].replace("_android_", "_"), f[2]);
      if (a == null || a.isEmpty()) continue;
      String[] g = a.split(" ", 4);
      String v = g[3].startsWith("{") ? "{" + g[3].substring(1, g[3].length() - 1).replace(" ", "") + "}" : g[3];
      types.computeIfAbsent(g[1], k -> new StringBuilder())
          .append("    public static final ").append(g[0]).append(' ').append(g[2]).append(" = ").append(v).append(";\n");
    }
    StringBuilder sb = new StringBuilder("/* generated by AndroidPrep from the AAR's R.txt */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    types.forEach((k, v) -> sb.append("  public static final class ").append(k).append(" {\n    private ")
        .append(k).append("() {}\n").append(v).append("  }\n"));
    Path out = rgen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.append("}\n").toString());
  }

  /**
   * The modules were built with their own resource tables, so one short name (R.layout.k) means another resource in
   * each module. Here all share one table; a line "package type field resource" of build/r-aliases.txt gives that
   * package's R field the id of the named resource.
   */
  static void applyAliases(List<String> lines, Map<String, String> app, Path rgen) throws IOException {
    for (String l : lines) {
      if (l.isBlank() || l.startsWith("#")) continue;
      String[] f = l.trim().split("\\s+");
      String target = app.get(f[1] + " " + f[3]);
      if (target == null) throw new IllegalStateException("r-aliases: no " + f[1] + " " + f[3]);
      Path r = rgen.resolve(f[0].replace('.', '/')).resolve("R.java");
      String src = Files.readString(r);
      int cls = src.indexOf("public static final class " + f[1] + " {");
      Matcher m = Pattern.compile("public static final int " + Pattern.quote(f[2]) + "=0x[0-9a-f]+;").matcher(src);
      if (cls < 0 || !m.find(cls)) throw new IllegalStateException("r-aliases: no field " + l);
      src = src.substring(0, m.start()) + "public static final int " + f[2] + "=" + target.split(" ", 4)[3] + ";"
          + src.substring(m.end());
      Files.writeString(r, src);
    }
  }

  /**
   * aapt (v1) keeps one of two same-named values of the app's res/ folders without a word: refuse them, so a short
   * name two modules use gets a module name and a line in build/r-aliases.txt instead.
   */
  static void refuseDuplicates(Path res) throws Exception {
    Map<String, Path> seen = new HashMap<>();
    List<String> dups = new ArrayList<>();
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path dir : dirs.filter(d -> d.getFileName().toString().startsWith("values")).collect(Collectors.toList()))
        for (Path x : valuesXmls(dir)) {
          Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(x.toFile()).getDocumentElement();
          for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String type = e.getTagName().equals("item") ? e.getAttribute("type") : e.getTagName().replace("string-array", "array");
            String key = dir.getFileName() + " " + type + " " + e.getAttribute("name");
            Path before = seen.put(key, x);
            if (before != null && !type.equals("public")) dups.add(key + " in " + before.getFileName() + " and " + x.getFileName());
          }
        }
    }
    try (Stream<Path> dirs = Files.list(res)) {  // a file res/layout/x.xml beside a values <item type="layout" name="x">
      for (Path dir : dirs.filter(d -> !d.getFileName().toString().startsWith("values")).collect(Collectors.toList()))
        try (Stream<Path> files = Files.list(dir)) {
          String type = dir.getFileName().toString().replaceAll("-.*", "");
          for (Path f : files.collect(Collectors.toList())) {
            String key = "values " + type + " " + f.getFileName().toString().replaceAll("\\..*", "");
            if (seen.containsKey(key)) dups.add(key + " in " + seen.get(key).getFileName() + " and " + dir.getFileName() + "/" + f.getFileName());
          }
        }
    }
    if (!dups.isEmpty()) throw new IllegalStateException("resources defined twice:\n  " + String.join("\n  ", dups));
  }

  static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  static void declareIds(Path res, Path outRes) throws IOException {
    Set<String> ids = new TreeSet<>();
    for (Path x : allXmls(res)) {
      Matcher m = PLUS_ID.matcher(Files.readString(x));
      while (m.find()) ids.add(m.group(1));
    }
    Pattern item = Pattern.compile("<item\\b[^>]*>");
    for (Path x : valuesXmls(res)) {  // already declared as <item type="id"> in values: skip
      Matcher m = item.matcher(Files.readString(x));
      while (m.find()) {
        Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group());
        if (m.group().contains("type=\"id\"") && n.find()) ids.remove(n.group(1));
      }
    }
    if (ids.isEmpty()) return;
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Path out = outRes.resolve("values/aapt1-declared-ids.xml");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.append("</resources>\n").toString());
  }

  static void expandMacros(Path x, Map<String, String> macros) throws IOException {
    String s = Files.readString(x);
    if (!s.contains("@macro/")) return;
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {  // macros may refer to macros
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      m.appendTail(sb);
      s = sb.toString();
    }
    Files.writeString(x, s);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
