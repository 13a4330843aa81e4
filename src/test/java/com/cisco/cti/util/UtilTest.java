/*
 * Checks small utility classes: the printed output of the Version and ArrayList main methods,
 * waiting, timing out and interrupting on Condition and CountedCondition, and the two-way lookups
 * of Map. mainOutput captures standard output around a main call so its text can be compared
 * exactly.
 */
package com.cisco.cti.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class UtilTest {

    /**
     * Swaps System.out for an autoflushing buffer and restores the original in finally, so even a
     * failing main never leaves later tests writing into the buffer.
     */
    static String mainOutput(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void versionMainPrintsVersionOrManifestLines() {
        // With no arguments only the version line is printed; one argument becomes the title of
        // three manifest-style lines.
        assertEquals("3.0(0.179) Release\n", mainOutput(() -> Version.main(new String[0])));
        String manifest = mainOutput(() -> Version.main(new String[] {"Title"}));
        assertEquals("Implementation-Title: Title\nImplementation-Version: 3.0(0.179) Release\n"
                + "Implementation-Vendor: Example Corp.\n", manifest);
    }

    @Test
    void arrayListMainPrintsItsElementsInOrder() {
        // Two words, then two empty lines, in insertion order.
        assertEquals("Hello\nWorld\n\n\n", mainOutput(() -> ArrayList.main(new String[0])));
    }

    @Test
    void conditionSetBeforeWaitTimeoutAndInterruptCause() {
        Condition condition = new Condition();
        condition.set();
        long start = System.currentTimeMillis();
        // Set before the wait, so waitTrue returns true at once; the one-second bound shows it did
        // not sit out the 5000 timeout.
        assertTrue(condition.waitTrue(5000));
        assertTrue(System.currentTimeMillis() - start < 1000);

        // Never set, so the wait ends false when its 50 timeout runs out.
        assertFalse(new Condition().waitTrue(50));

        Condition interrupted = new Condition();
        assertEquals(CountedCondition.INITIAL_CAUSE, interrupted.getCause());
        // interrupt ends the wait with false and replaces INITIAL_CAUSE with the given cause.
        interrupted.interrupt(17);
        assertFalse(interrupted.waitTrue(5000));
        assertTrue(interrupted.interrupted());
        assertEquals(17, interrupted.getCause());
    }

    @Test
    void countedConditionCountsTimesOutAndResets() throws Exception {
        CountedCondition counted = new CountedCondition();
        counted.set();
        counted.set();
        // Two sets reach a count of 2, so waiting for 2 succeeds, while 3 is never reached and
        // times out.
        assertTrue(counted.waitForCount(2, 5000));
        assertFalse(counted.waitForCount(3, 50));
        assertFalse(counted.getIsResetTimer());

        // From another thread, resetTimer is called after 100 ms while the test waits for a count
        // that never comes; the wait still ends false, and the flag records the reset.
        Thread resetter = new Thread(() -> {
            try { Thread.sleep(100); } catch (InterruptedException e) { }
            counted.resetTimer();
        });
        resetter.start();
        assertFalse(counted.waitForCount(3, 5000));
        assertTrue(counted.getIsResetTimer());
        // join makes sure the resetter has finished before the interrupt below.
        resetter.join();

        counted.interrupt(9);
        assertFalse(counted.waitForCount(3, 5000));
        assertEquals(9, counted.getCause());
        // test reports the count, still 2 after the failed waits and the interrupt.
        assertEquals(2, counted.test());
    }

    @Test
    void mapLooksUpBothWaysAndRemovesBothSides() {
        Map map = new Map();
        map.put("line", Integer.valueOf(7));
        assertEquals("line", map.getByValue(Integer.valueOf(7)));
        // A new value under the same key drops the old value's reverse entry.
        map.put("line", Integer.valueOf(8));
        assertNull(map.getByValue(Integer.valueOf(7)));
        // removeByKey clears the reverse entry as well, leaving the map empty.
        map.removeByKey("line");
        assertNull(map.getByValue(Integer.valueOf(8)));
        assertTrue(map.isEmpty());
    }
}
