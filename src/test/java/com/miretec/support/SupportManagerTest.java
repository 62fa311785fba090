/*
 * Checks that SupportManager's understander reports the text with ASCII punctuation removed:
 * "你好，Eva!" comes back as "你好，Eva", with the full-width comma kept and the ASCII "!" dropped. The
 * listener collects each answer, and records a failure as the word failure, so the single entry
 * also shows that no failure was reported.
 */
package com.miretec.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miretec.support.pinyin.UnderstandResultListener;
import com.miretec.support.pinyin.Understander;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportManagerTest {

    @Test
    public void understanderAnswersWithTheTextLessAsciiPunctuation() {
        final List<String> answers = new ArrayList<>();
        Understander understander = SupportManager.createUnderstander(RuntimeEnvironment.getApplication(),
                new UnderstandResultListener() {
                    @Override
                    public void onUnderstood(JSONObject json, String text) {
                        answers.add(text);
                    }

                    @Override
                    public void onFailure() {
                        answers.add("failure");
                    }
                });

        understander.understand("你好，Eva!");
        // Runs the tasks posted to the main looper, so an answer delivered there is recorded
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[你好，Eva]", answers.toString());
    }
}
