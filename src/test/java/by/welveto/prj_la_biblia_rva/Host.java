package by.welveto.prj_la_biblia_rva;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Does Android's part: starts the launcher activity and then the activities that screens start. */
final class Host {

    /** Starts the activity that AndroidManifest.xml names as the launcher, as Android does. */
    static Activity launch() throws ClassNotFoundException {
        // An AsyncTask's background work runs at once on the calling thread; its result still
        // reaches onPostExecute through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the given screen last asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        return (T) start(shadowOf(from).getNextStartedActivity());
    }

    /** Opens a book's first chapter as a user does: start screen, testament button, book. */
    static ItemActivity openBook(int testamentButton, int position) throws ClassNotFoundException {
        Activity preview = launch();
        preview.findViewById(testamentButton).performClick();
        CtgrActivity books = follow(preview);
        books.lvBooks.performItemClick(null, position, position);
        return follow(books);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
