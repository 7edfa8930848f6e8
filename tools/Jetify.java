// generate-sources, before android-res.sh: rewrites android.support.* in the given AARs to AndroidX, in place,
// with Jetifier's processor (jetifier-standalone, its command line, is not served). Run: java -cp <processor> Jetify.java <aar>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    @SuppressWarnings("deprecation") // createProcessor3 keeps its defaults
    public static void main(String[] args) throws Exception {
        Processor processor = null;
        for (String path : args) {
            File aar = new File(path), done = new File(path + ".jetified");
            // A missing marker reads as time 0, so the AAR is processed; a newer AAR, such as a
            // fresh download, is processed again.
            if (!aar.isFile() || done.lastModified() >= aar.lastModified()) continue;
            // Built only once some AAR needs work.
            if (processor == null) {
                // defaults of createProcessor: forward mode, fall back to the prefix map for unknown types
                processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
            }
            // A failed transform leaves the original AAR untouched.
            File out = new File(path + ".tmp.aar");
            processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Written after the move, so the marker is never older than the rewritten AAR.
            Files.write(done.toPath(), new byte[0]);
            System.out.println("jetified " + aar.getName());
        }
    }
}
