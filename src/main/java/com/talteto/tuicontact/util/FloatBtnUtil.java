package com.talteto.tuicontact.util;

/**
 * A floating button a contact list may be given (ContactListView keeps it; nothing else uses it).
 */
public class FloatBtnUtil {
}
