// Build step: rewrites the old support-library references of the AARs named on the command line
// to AndroidX, in place (each AAR is replaced by its jetified copy).
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Config cfg = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor4(cfg, false, false, true, false, true, null,
                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        Set<FileMapping> mappings = new HashSet<>();
        for (String name : args) {
            File in = new File(name);
            mappings.add(new FileMapping(in, new File(in.getPath() + ".jetified")));
        }
        processor.transform2(mappings, true, false);
        for (FileMapping mapping : mappings) {
            Files.move(mapping.getTo().toPath(), mapping.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
