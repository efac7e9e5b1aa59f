// Stand-in for Fotoapparat's logger factories (io.fotoapparat.log.LoggersKt).
package io.fotoapparat.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Loggers to logcat, to a file in the app's files folder, or to several at once. */
public final class LoggersKt {

    private LoggersKt() {
    }

    public static Logger logcat() {
        return message -> Log.d("Fotoapparat", message);
    }

    public static Logger fileLogger(Context context) {
        File file = new File(context.getFilesDir(), "fotoapparat.log");
        return message -> {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(message + "\n");
            } catch (IOException e) {
                Log.w("Fotoapparat", e);
            }
        };
    }

    public static Logger loggers(Logger... loggers) {
        return message -> {
            for (Logger logger : loggers) {
                logger.log(message);
            }
        };
    }
}
