// Minimal jetifier for Glide 3.7.0 (references 4 support-v4 classes). JDK source launcher:
//   java -cp asm.jar:asm-commons.jar tools/Jetify.java in.jar outDir
import java.nio.file.*; import java.util.*; import java.util.zip.*;
import org.objectweb.asm.*; import org.objectweb.asm.commons.*;

public class Jetify {
  public static void main(String[] args) throws Exception {
    Map<String, String> map = new HashMap<>();
    // Builds the only four renames applied, for example android/support/v4/app/Fragment becomes
    // androidx/fragment/app/Fragment; every other internal name passes through unchanged.
    for (String c : new String[] {"Fragment", "FragmentActivity", "FragmentManager", "FragmentTransaction"})
      map.put("android/support/v4/app/" + c, "androidx/fragment/app/" + c);
    Set<String> unmapped = new TreeSet<>();
    Remapper remapper = new Remapper() {
      @Override public String map(String name) {
        // Any android/support/ name outside the map is recorded rather than rejected, so the whole
        // jar is processed and every gap is reported at once.
        if (!map.containsKey(name) && name.startsWith("android/support/")) unmapped.add(name);
        return map.getOrDefault(name, name);
      }
    };
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(Path.of(args[0])))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
        byte[] b = zin.readAllBytes();
        if (e.getName().endsWith(".class")) {
          // Flag 0 recomputes neither frames nor max stack, which renaming types leaves valid.
          ClassWriter cw = new ClassWriter(0);
          new ClassReader(b).accept(new ClassRemapper(cw, remapper), 0);
          b = cw.toByteArray();
        }
        // Entry paths keep their layout under the output directory, so com/x/A.class lands at
        // outDir/com/x/A.class.
        Path p = Path.of(args[1]).resolve(e.getName());
        Files.createDirectories(p.getParent());
        Files.write(p, b);
      }
    }
    // Rewritten files stay on disk; only the exit status signals the unmapped references.
    if (!unmapped.isEmpty()) { System.err.println("Jetify: unmapped " + unmapped); System.exit(1); }
  }
}

