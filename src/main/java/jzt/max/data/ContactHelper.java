/*
 * Maps phone numbers to contacts and sends SMS text. getContactName and findContact scan contact
 * lists in order and return the first match or null, and sendSms splits long text and sends each
 * part.
 */
package jzt.max.data;

import android.content.Context;
import android.telephony.SmsManager;

import com.garneno.app.Logger;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.List;

import jzt.max.MaxApplication;

/**
 * 功能:获取联系人数据
 */
public final class ContactHelper 
{
	/**
	 * The argument is a number despite its name, and its length picks the list: 8 characters
	 * search the application's contacts by link, 11 or more search ContactManager's contacts by
	 * first child, and any other length returns null.
	 */
	public static String getContactName(String name,Context context)
	{
		String contactName = null;
		if (name.length() == 8)
		{
			if(name != null && !"".equals(name))
			{
				if(MaxApplication.getInstance().contacts != null && MaxApplication.getInstance().contacts.size() != 0)
				{
					for(ItemData item : MaxApplication.getInstance().contacts)
					{
						if(name.equals(item.link))
						{
							contactName = item.summary;
							break;
						}
					}
				}
			}
		}
		else if (name.length() >= 11)
		{
			ContactManager icm = ContactManager.getInstance(context);
            ArrayList<ItemData> array = icm.getContacts();

            if(array != null && array.size() != 0)
            {
                for(ItemData item : array)
                {
                    // Items with no children are skipped before get(0), which would otherwise
                    // throw.
                    if(item.children.size() > 0 && name.equals(item.children.get(0)))
                    {
                        contactName = item.summary;
                        break;
                    }
                }
            }
		}
		
		return contactName;
	}
	
	public static void sendSms(String phonenumber, String message)
	{
		try
		{
			Logger.info("smssend");
			SmsManager sms = SmsManager.getDefault();
		    // if message length is too long messages are divided
		    List<String> messages = sms.divideMessage(message); 	
		    for (String msg : messages)
		    {   		  
		        // Each part goes out as its own message with no sent or delivery callbacks; a
		        // SecurityException, as thrown without the SMS permission, is caught and only
		        // printed.
		        sms.sendTextMessage(phonenumber, null, msg, null, null);            
		    }
		} 
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
	}
	
	public static ItemData findContact(String number,Context context)
	{
		ContactManager icm = ContactManager.getInstance(context);
        ArrayList<ItemData> array = icm.getContacts();
        
    	if(array != null && array.size() != 0)
    	{
    		for(ItemData item : array)
    		{
    			// Same match as the long-number branch of getContactName, but the whole item is
    			// returned.
    			if(item.children.size() > 0 && number.equals(item.children.get(0)))
    			{
    				return item;
    			}
    		}
    	}
    	
    	return null;
	}
}
