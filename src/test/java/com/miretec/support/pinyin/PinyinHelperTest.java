/*
 * Checks PinyinHelper under Robolectric: toPinyin gives lowercase spelling without tones, trims
 * spaces and lowercases Latin text, so sorting by it orders names by their reading; toInitials
 * takes one letter per character, and firstLetter gives # for digits or blanks.
 */
package com.miretec.support.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinHelperTest {

    @Test
    public void chineseNamesSortByPinyinAndGiveInitials() {
        List<String> names = Arrays.asList("张三", "王五", "阿明", "李四");
        names.sort(Comparator.comparing(PinyinHelper::toPinyin));
        assertEquals(Arrays.asList("阿明", "李四", "王五", "张三"), names);
        assertEquals("zhangsan", PinyinHelper.toPinyin(" 张三 "));
        assertEquals("zs", PinyinHelper.toInitials("张三"));
        assertEquals("tom", PinyinHelper.toPinyin("Tom"));
    }

    @Test
    public void firstLetterOfANameThatIsNoLetterOrChineseIsHash() {
        assertEquals("#", PinyinHelper.firstLetter("123"));
        assertEquals("#", PinyinHelper.firstLetter("  "));
        // Despite its name, firstLetter gives the first character's whole syllable here, not one
        // letter.
        assertEquals("li", PinyinHelper.firstLetter("李四"));
    }
}
