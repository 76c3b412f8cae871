package com.alnora.bhgy;

import com.alnora.bhgy.ForJson.JsonFDate;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.alnora.bhgy.service.GlobalParam;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Puts a resource pack where the app reads it and starts the home screen, as a user's start does.
 */
public final class Pack
{
    public static final String SAMPLE = "src/test/resources/pack";

    /** Copies the pack into the main resource folder and reloads the scenes; the menu reloads at the next home start. */
    public static void install(String from) throws IOException
    {
        File to = new File(DefinitionAdv.getMainResourcefolder());
        for (File file : new File(from).listFiles())
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        JsonFDate.JXJsonmain("[]");
        JsonFDate.JXJsonmaintop("[]");
        GlobalParam.getInstance().readOnsiteData();
    }

    public static AudioTourTestActivityNew startHome() throws IOException
    {
        install(SAMPLE);
        return Robolectric.buildActivity(AudioTourTestActivityNew.class).setup().get();
    }
}
