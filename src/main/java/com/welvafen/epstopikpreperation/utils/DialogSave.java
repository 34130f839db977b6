/*
 * Callback contract that hands one Meaning or one Listening object to the implementer's matching
 * save method.
 */
package com.welvafen.epstopikpreperation.utils;

import com.welvafen.epstopikpreperation.Database.listening.Listening;
import com.welvafen.epstopikpreperation.Database.meaning.Meaning;

public interface DialogSave {
    void saveMeaning(Meaning meaning);
    void saveListening(Listening listening);
}
