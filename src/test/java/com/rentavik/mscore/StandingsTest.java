package com.rentavik.mscore;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandingsTest {

    /** Taps an arrow and waits for the event it leads to. */
    static void step(MainActivity main, int arrow, String event) {
        main.findViewById(arrow).performClick();
        // The screen text is the failure message, so a missed event shows what was on screen
        // instead.
        assertTrue(Host.text(main), Host.idleUntil(() -> Host.text(main).contains(event)));
    }

    /** The arrows shown: "<" for the previous event, ">" for the next. */
    static String arrows(MainActivity main) {
        // An empty string means neither arrow is visible.
        return (main.findViewById(R.id.ibPrev).getVisibility() == View.VISIBLE ? "<" : "")
                + (main.findViewById(R.id.ibNext).getVisibility() == View.VISIBLE ? ">" : "");
    }

    /** J25: Formula 1 opens on the latest race with its standings; the arrows step through the season. */
    @Test
    public void formulaStepsThroughRaces() {
        Host.start();
        MainActivity main = InfoTest.open(1, "Russian GP");
        assertTrue(Host.text(main), Host.text(main).contains("FORMULA 1\n2026\nRussian GP\nSochi\n"));
        assertTrue(Host.text(main), Host.text(main).contains("\n1\nK. Weber\nSilver Star\n25\n2\nT. Lindqvist\n"));
        // The page opens on the latest race, so only the previous arrow shows.
        assertEquals("<", arrows(main));

        step(main, R.id.ibPrev, "Chinese GP\nShanghai");
        assertTrue(Host.text(main), Host.text(main).contains("\n1\nR. Santoso\nMerah Racing\n25\n"));
        // A race in mid-season shows both arrows.
        assertEquals("<>", arrows(main));
        step(main, R.id.ibNext, "Russian GP");
        assertEquals("<", arrows(main));
    }

    /** J26: MotoGP steps back to the season's first race, where only the next arrow is left. */
    @Test
    public void motogpStepsToFirstRace() {
        Host.start();
        MainActivity main = InfoTest.open(2, "Americas GP");
        assertTrue(Host.text(main), Host.text(main).contains("MOTO GP\n2026\nAmericas GP\nAustin\n"));
        assertEquals("<", arrows(main));

        step(main, R.id.ibPrev, "Argentina GP");
        step(main, R.id.ibPrev, "Qatar GP\nLosail");
        assertTrue(Host.text(main), Host.text(main).contains("\n1\nV. Marchetti\nYamato Factory\n25\n"));
        // On the season's first race the previous arrow is gone and only the next arrow is left.
        assertEquals(">", arrows(main));
        step(main, R.id.ibNext, "Argentina GP");
        assertEquals("<>", arrows(main));
    }
}
