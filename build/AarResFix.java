import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Rewrites library res/ folders (unpacked from AARs, built for aapt2) so that Debian's aapt (aapt1) takes them.
 * Run with the JDK's source launcher: java AarResFix.java RES_DIR [RES_DIR ...]
 *
 * <ul>
 *   <li>{@code <id name="x"/>} (aapt2 shorthand) becomes {@code <item type="id" name="x"/>}.</li>
 *   <li>{@code <macro name="m">value</macro>} (aapt2 only) is dropped and every {@code @macro/m} in any XML file of
 *       the given folders is replaced by its value.</li>
 *   <li>{@code <attr name="android:x" format="..."/>} inside a declare-styleable: aapt1 reads the format as a new
 *       definition of a framework attribute ("already defined"), so the format is dropped.</li>
 *   <li>{@code <dimen name="x">30%</dimen>}: aapt1 allows no fraction in a dimen; written as
 *       {@code <item name="x" type="dimen" format="fraction">30%</item>}, which encodes the same value.</li>
 *   <li>A declare-styleable that lists the same attr twice keeps the first.</li>
 *   <li>aapt1 does not take a reference {@code @id/x} that comes before the {@code @+id/x} that creates it (aapt2
 *       does): every id named in a res folder is declared up front in values/aapt1_ids.xml.</li>
 * </ul>
 * Files are rewritten only when something changed.
 *
 * <p>{@code java AarResFix.java --ids-only OUT_DIR RES_DIR...} changes nothing: it writes OUT_DIR/values/aapt1_ids.xml
 * declaring every id named in the given folders (for the app's own res/, passed to aapt as one more -S).
 */
public final class AarResFix {
  private static final Pattern ID_SHORTHAND = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*/>");
  private static final Pattern ID_SHORTHAND_EMPTY = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*>\\s*</id>");
  private static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  private static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  private static final Pattern ANDROID_ATTR_WITH_FORMAT =
      Pattern.compile("<attr\\s+([^>]*?)\\bformat=\"[^\"]*\"\\s*([^>]*?)/>");
  private static final Pattern FRACTION_DIMEN =
      Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  private static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
  private static final Pattern ATTR_NAME = Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>)");

  public static void main(String[] args) throws IOException {
    if (args.length >= 2 && args[0].equals("--ids-only")) {
      java.util.TreeSet<String> ids = new java.util.TreeSet<>();
      for (int i = 2; i < args.length; i++) {
        if (!Files.isDirectory(Path.of(args[i]))) continue;
        try (Stream<Path> s = Files.walk(Path.of(args[i]))) {
          for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f))::iterator) {
            Matcher m = ID_REF.matcher(Files.readString(p, StandardCharsets.UTF_8));
            while (m.find()) ids.add(m.group(1));
          }
        }
      }
      writeIds(Path.of(args[1]), ids);
      return;
    }
    List<Path> xmlFiles = new ArrayList<>();
    for (String a : args) {
      Path res = Path.of(a);
      if (!Files.isDirectory(res)) continue;
      try (Stream<Path> s = Files.walk(res)) {
        s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).forEach(xmlFiles::add);
      }
    }
    Map<String, String> macros = new LinkedHashMap<>();
    Map<Path, String> text = new LinkedHashMap<>();
    int changed = 0;
    // pass 1: values files
    for (Path p : xmlFiles) {
      String s = Files.readString(p, StandardCharsets.UTF_8);
      String orig = s;
      if (p.getParent().getFileName().toString().startsWith("values")) {
        s = ID_SHORTHAND.matcher(s).replaceAll("<item type=\"id\"$1/>");
        s = ID_SHORTHAND_EMPTY.matcher(s).replaceAll("<item type=\"id\"$1/>");
        Matcher m = MACRO.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          macros.put(m.group(1), m.group(2).trim());
          m.appendReplacement(sb, "");
        }
        m.appendTail(sb);
        s = sb.toString();
        s = fixStyleables(s);
        s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      }
      text.put(p, s);
      if (!s.equals(orig)) changed++;
    }
    // resolve macros that point at other macros
    for (int round = 0; round < 10; round++) {
      boolean any = false;
      for (Map.Entry<String, String> e : macros.entrySet()) {
        String v = replaceMacros(e.getValue(), macros, false);
        if (!v.equals(e.getValue())) { e.setValue(v); any = true; }
      }
      if (!any) break;
    }
    // pass 2: every XML file, macro references
    int written = 0;
    for (Map.Entry<Path, String> e : text.entrySet()) {
      Path p = e.getKey();
      String s = e.getValue();
      if (!macros.isEmpty() && s.contains("@macro/")) s = replaceMacros(s, macros, true);
      String orig = Files.readString(p, StandardCharsets.UTF_8);
      if (!s.equals(orig)) {
        Files.writeString(p, s, StandardCharsets.UTF_8);
        written++;
      }
    }
    // ids named anywhere in each res folder, declared up front
    for (String a : args) {
      Path res = Path.of(a);
      if (!Files.isDirectory(res)) continue;
      java.util.TreeSet<String> ids = new java.util.TreeSet<>();
      for (Map.Entry<Path, String> e : text.entrySet()) {
        if (!e.getKey().startsWith(res)) continue;
        Matcher m = ID_REF.matcher(Files.readString(e.getKey(), StandardCharsets.UTF_8));
        while (m.find()) ids.add(m.group(1));
      }
      if (!ids.isEmpty()) writeIds(res, ids);
    }
    System.out.println("AarResFix: " + xmlFiles.size() + " XML files, " + macros.size() + " macros, " + written + " files rewritten");
  }

  private static void writeIds(Path res, java.util.Set<String> ids) throws IOException {
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
    sb.append("</resources>\n");
    Files.createDirectories(res.resolve("values"));
    Path out = res.resolve("values").resolve("aapt1_ids.xml");
    if (!Files.exists(out) || !Files.readString(out, StandardCharsets.UTF_8).equals(sb.toString())) {
      Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
    }
  }

  private static String replaceMacros(String s, Map<String, String> macros, boolean failOnUnknown) {
    Matcher m = MACRO_REF.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String v = macros.get(m.group(1));
      if (v == null) {
        if (failOnUnknown) System.err.println("AarResFix: unknown macro @macro/" + m.group(1));
        v = m.group();
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(v.replace("\"", "&quot;")));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  private static String fixStyleables(String s) {
    Matcher m = STYLEABLE.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String body = m.group(2);
      // drop format= on self-closing references to android: attrs
      Matcher a = ANDROID_ATTR_WITH_FORMAT.matcher(body);
      StringBuilder bb = new StringBuilder();
      while (a.find()) {
        String whole = a.group();
        String repl = whole.contains("name=\"android:")
            ? "<attr " + (a.group(1) + " " + a.group(2)).trim().replaceAll("\\s+", " ") + "/>"
            : whole;
        a.appendReplacement(bb, Matcher.quoteReplacement(repl));
      }
      a.appendTail(bb);
      body = dedupeSelfClosingAttrs(bb.toString());
      m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  private static String dedupeSelfClosingAttrs(String body) {
    java.util.Set<String> seen = new java.util.HashSet<>();
    Matcher a = ATTR_NAME.matcher(body);
    StringBuilder bb = new StringBuilder();
    while (a.find()) {
      boolean selfClosing = a.group(2).equals("/>");
      if (!seen.add(a.group(1)) && selfClosing) {
        a.appendReplacement(bb, "");
      } else {
        a.appendReplacement(bb, Matcher.quoteReplacement(a.group()));
      }
    }
    a.appendTail(bb);
    return bb.toString();
  }
}
