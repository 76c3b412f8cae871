/*
 * Test helpers shared by the Robolectric tests. install copies a pack folder into DefinitionAdv's
 * main resource folder and reloads the scene data. start builds an activity through its full
 * lifecycle and drains the main looper, while next, find, click, text and cell drive screens and
 * read them. install must run before any home start that should see the pack. writeScenes reloads
 * only GlobalParam's scenes, so a screen already shown keeps its old content until a new start.
 */
package com.alnora.bhgy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alnora.bhgy.ForJson.JsonFDate;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.alnora.bhgy.service.GlobalParam;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts a resource pack where the app reads it and starts screens as the app does.
 */
public final class Pack
{
    /**
     * Path of the sample pack, relative to the working directory the tests run in.
     */
    public static final String SAMPLE = "src/test/resources/pack";

    /** Copies the pack into the main resource folder and reloads the scenes; the menu reloads at the next home start. */
    public static void install(String from) throws IOException
    {
        // from must be an existing folder; same-named files are replaced, so reinstalling undoes a
        // scene.json that an earlier writeScenes changed.
        File to = new File(DefinitionAdv.getMainResourcefolder());
        for (File file : new File(from).listFiles())
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Empty arrays leave the parsed main and top data empty, so nothing from an earlier test
        // remains.
        JsonFDate.JXJsonmain("[]");
        JsonFDate.JXJsonmaintop("[]");
        GlobalParam.getInstance().readOnsiteData();
    }

    public static AudioTourTestActivityNew startHome() throws IOException
    {
        install(SAMPLE);
        return start(AudioTourTestActivityNew.class, null);
    }

    /** Replaces scene.json of the installed pack and reloads it. */
    public static void writeScenes(String json) throws IOException
    {
        Files.write(new File(DefinitionAdv.getMainResourcefolder(), "scene.json").toPath(), json.getBytes("utf-8"));
        GlobalParam.getInstance().readOnsiteData();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent)
    {
        // setup runs create, start, post-create, resume and visible; idling the looper afterwards
        // runs work posted during the start, such as dialogs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The intent the activity started last, checked to open the given screen. */
    public static Intent next(Activity activity, Class<?> screen)
    {
        // Pops the next started intent, so each one can be checked only once; if nothing was
        // started, intent is null and the next line throws NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (!screen.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent);
        return intent;
    }

    /** A view found in an activity, a dialog or a view. */
    public static View find(Object in, int id)
    {
        // Anything that is neither an Activity nor a Dialog must be a View, or the cast fails.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    public static void click(Object in, int id)
    {
        // Idling after each click puts dialogs, posted updates and started intents in place before
        // the test reads them.
        find(in, id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Object in, int id)
    {
        return ((TextView) find(in, id)).getText().toString();
    }

    public static String cell(GridView grid, int position)
    {
        // Builds a fresh cell from the adapter instead of reading the grid's children, so it also
        // works for cells that have not been laid out.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_name)).getText().toString();
    }
}
