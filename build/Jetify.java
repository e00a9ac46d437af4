// Run by build/setup.py with Jetifier's jars on the class path: java Jetify.java <in.jar> <out.jar>.
// Rewrites a library's references to the old support library to their AndroidX names, as a Gradle build does.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Set;

class Jetify {
    public static void main(String[] args) {
        // Jetifier's default settings: support-library names to AndroidX, not the reverse
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
