// The phone's stand-in, the app's start: runs the backend replacement, then the app from its launcher, and reads a user's commands.
package device;

import java.io.*;
import java.util.Arrays;
import java.util.regex.*;
import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String HELP = "commands: tap ID | type ID TEXT | submit ID TEXT | scroll ID | refresh ID | swipe ID left|right | back | wait MS | menu ID|\"title\" | start ACTIVITY | screen | quit (ID: id, id#2, \"text\")"
            + " | push KEY=VALUE KEY=\"VALUE\"... | tap notification[#2] | open URL | network off|on";

    public static void main(String[] args) {
        if (Arrays.asList(args).contains("--old")) System.setProperty("device.launcher", "old");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        backend.BackendServer.shared();
        boolean old = "old".equals(System.getProperty("device.launcher"));
        Device device = new Device();
        Phone.boot();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Pattern command = Pattern.compile("(\\S+)\\s*(\"[^\"]*\"\\S*|\\S*)\\s*(.*)");
        for (String line = "launch " + (old ? "LoginActivity" : "R_SplashScreen_About_App"); line != null; line = in.readLine()) {
            Matcher m = command.matcher(line.trim());
            if (!m.matches()) continue;
            String id = m.group(2);
            try {
                switch (m.group(1)) {
                    case "quit": return;
                    case "tap": if (id.matches("notification(#\\d+)?")) device.tapNotification(id); else device.tap(id); break;
                    case "type": device.type(id, m.group(3)); break;
                    case "submit": device.submit(id, m.group(3)); break;
                    case "scroll": device.scroll(id); break;
                    case "refresh": device.refresh(id); break;
                    case "back": device.back(); break;
                    case "wait": device.waitMs(Long.parseLong(id)); break;
                    case "menu": device.menu(id); break;
                    case "start": device.start(id); break;
                    case "launch": device.launcher(id); break;
                    case "swipe": device.swipe(id, m.group(3).trim()); break;
                    case "push": Phone.push(line.trim().substring(4)); device.waitMs(0); break;
                    case "open": device.openLink(id); break;
                    case "network": Phone.network("on".equals(id)); device.waitMs(0); break;
                    case "screen": break;
                    default: System.out.println(HELP); continue;
                }
            } catch (Throwable e) {
                StackTraceElement at = Arrays.stream(e.getStackTrace()).filter(s -> !s.getClassName().matches("(java|jdk|sun|android|androidx|org|com\\.android|device)\\..*")).findFirst().orElse(null);
                System.out.println("! " + e + (at == null ? "" : " at " + at));
            }
            System.out.print(device.screen());
        }
    }
}
