/*
 * Covers the common-numbers screens: CommonlyUsed lists the groups held in MaxApplication.groups,
 * a group row starts CommonlyItemUsed with the group's title, and an item there starts ACTION_CALL
 * for its number. The setup fills MaxApplication.groups with GroupLoader.load on the application
 * before any screen is built, because both screens read the groups from there. The second test
 * hands CommonlyItemUsed its items directly through the "item" extra to reach the empty and
 * over-long number checks. It also uses the train-booking title to reach the help button.
 */
package com.garneno.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.Host;
import com.garneno.app.R;
import com.garneno.app.util.GroupLoader;

import java.util.ArrayList;

import jzt.max.MaxApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonlyUsedTest {

    @Before
    public void groupsLoadedAsTheLauncherDoes() {
        Host.prepare();
        MaxApplication.getInstance().groups = GroupLoader.load(RuntimeEnvironment.getApplication());
    }

    /**
     * Row positions follow the loaded order, so tests look a group up by title rather than
     * hard-coding an index; an unknown title gives -1.
     */
    private int groupIndex(String title) {
        for (int i = 0; i < MaxApplication.getInstance().groups.size(); i++)
            if (((ContactGroup) MaxApplication.getInstance().groups.get(i)).title.equals(title)) return i;
        return -1;
    }

    @Test
    public void groupRowOpensItsNumbersWhichDialDirectly() {
        CommonlyUsed used = Robolectric.buildActivity(CommonlyUsed.class).setup().get();
        ListView groups = used.findViewById(R.id.commly_user);
        int g = groupIndex("紧急求助");
        // A group row shows its title followed by its number count in parentheses; this group has
        // four entries.
        assertEquals("紧急求助(4)", ((TextView) groups.getAdapter().getView(g, null, groups).findViewById(R.id.text_info)).getText().toString());
        // The position and the id are both g, and no row view is passed.
        groups.performItemClick(null, g, g);
        Intent next = shadowOf(used).getNextStartedActivity();
        assertEquals("紧急求助", next.getStringExtra("titleName"));
        // Passing the captured intent on gives the item screen exactly the title and items the
        // group screen sent.
        CommonlyItemUsed numbers = Robolectric.buildActivity(CommonlyItemUsed.class, next).setup().get();
        ListView list = numbers.findViewById(R.id.commly_item);
        list.performItemClick(null, 0, 0);
        Intent call = shadowOf(numbers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL rather than ACTION_DIAL means the first number is called without the dialler
        // in between.
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void emptyAndTooLongNumbersAreRefusedAndTrainBookingExplainsItself() {
        ArrayList<ContactItem> items = new ArrayList<>();
        ContactItem empty = new ContactItem();
        empty.name = "空";
        empty.phone = "";
        ContactItem longOne = new ContactItem();
        longOne.name = "长";
        // Twenty-one digits, long enough to fail the length check, while the other item has an
        // empty number.
        longOne.phone = "123456789012345678901";
        items.add(empty);
        items.add(longOne);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CommonlyItemUsed.class)
                .putExtra("titleName", "铁路快速订票").putExtra("item", items);
        CommonlyItemUsed numbers = Robolectric.buildActivity(CommonlyItemUsed.class, it).setup().get();
        ListView list = numbers.findViewById(R.id.commly_item);
        list.performItemClick(null, 0, 0);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        assertEquals("您输入的手机号不规范!", ShadowToast.getTextOfLatestToast());
        // Null here shows that neither refused click started a call.
        assertEquals(null, shadowOf(numbers).getNextStartedActivity());
        // The right-hand help button appears for this title, and its dialog text begins with the
        // instruction to choose a city.
        TextView help = numbers.findViewById(R.id.btn_right_txt);
        assertEquals("订票说明", help.getText().toString());
        help.performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().startsWith("选择您所在城市"));
        // Confirms that the title used here also names a real loaded group.
        assertTrue(groupIndex("铁路快速订票") >= 0);
    }
}
