/*
 * Callback that passes a lesson name and its integer value to the implementer.
 */
package com.welvafen.epstopikpreperation.utils;

public interface TransferChipValue {
    void setLesson(String name,int value);
}
