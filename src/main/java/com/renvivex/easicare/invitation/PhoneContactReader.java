/*
 * Reads every contact from the device contacts provider into PhoneContactBO objects, sorted by
 * display name with localized collation, each carrying the name and all phone numbers. For each
 * contact row it runs a second query on the phone data table filtered by that contact's id and
 * collects the NUMBER column. It closes that inner cursor before moving to the next contact, and
 * closes the outer cursor after the loop.
 */
package com.renvivex.easicare.invitation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.renvivex.easicare.models.PhoneContactBO;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactReader {

    public static List<PhoneContactBO> readContacts(Context context){
        List<PhoneContactBO> mList=new ArrayList<>();
        Uri uri=Uri.parse("content://com.android.contacts/contacts");
        ContentResolver cr=context.getContentResolver();
        Cursor cursor=cr.query(uri,null,null,null,"display_name COLLATE LOCALIZED ASC");
        while(cursor.moveToNext()){
            PhoneContactBO contact= new PhoneContactBO();
            String name=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String _id=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phoneCursor=cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                    ContactsContract.Data.CONTACT_ID + " = " + _id, null, null);
            contact.setName(name);
            List<String> numbers=new ArrayList<>();
            // A contact with no phone numbers is still added, with an empty number list.
            while (phoneCursor.moveToNext()) {
                String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                numbers.add(phone);
            }
            contact.setPhoneNumList(numbers);
            mList.add(contact);
            phoneCursor.close();
        }
        cursor.close();
        return mList;
    }

}
