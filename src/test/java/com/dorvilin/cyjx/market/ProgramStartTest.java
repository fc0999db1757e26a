package com.dorvilin.cyjx.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dorvilin.cyjx.market.standin.MarketServer;
import com.dorvilin.cyjx.market.view.HomeActivity;

import org.junit.Test;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The start, as ProgramStart runs it: from the launcher through the splash to the home feed. */
public class ProgramStartTest extends WithStandInServer {

    @Test
    public void theLauncherReachesHomeWithTheServersApps() throws Exception {
        Activity home = ProgramStart.follow(ProgramStart.launch(), 15000);
        assertEquals(HomeActivity.class, home.getClass());

        List<String> titles = new ArrayList<>();
        Matcher m = Pattern.compile("\"appid\": \\d+, \"catid\": \\d+, \"title\": \"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
        while (m.find()) titles.add(m.group(1));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            run(100);
            shown = ProgramStart.texts(home.getWindow().getDecorView(), new ArrayList<>());
            shown.retainAll(titles);
        }
        assertFalse("no app of the server's data on the home screen", shown.isEmpty());
    }
}
