/*
 * Describes the navigation action from the listening-book screen to the listening screen, carrying
 * one string argument, book. The value passed to setBook is held in a map until getArguments turns
 * it into a Bundle, which gets "" when no book was set. equals and hashCode compare the book and
 * the action id.
 */
package com.welvafen.epstopikpreperation.fragments;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.welvafen.epstopikpreperation.R;

import java.util.HashMap;

public class ListeningBookFragmentDirections {
  private ListeningBookFragmentDirections() {
  }

  @NonNull
  public static ActionListeningBookFragmentToListeningFragment actionListeningBookFragmentToListeningFragment(
      ) {
    return new ActionListeningBookFragmentToListeningFragment();
  }

  public static class ActionListeningBookFragmentToListeningFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionListeningBookFragmentToListeningFragment() {
    }

    @NonNull
    public ActionListeningBookFragmentToListeningFragment setBook(@NonNull String book) {
      // @NonNull is only an annotation, so a null book is rejected here at run time with
      // IllegalArgumentException.
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book", book);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("book")) {
        String book = (String) arguments.get("book");
        __outBundle.putString("book", book);
      } else {
        __outBundle.putString("book", "");
      }
      return __outBundle;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_listeningBookFragment_to_listeningFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBook() {
      // This reads straight from the map, so it returns null until setBook is called, while
      // getArguments substitutes "" in that case.
      return (String) arguments.get("book");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionListeningBookFragmentToListeningFragment that = (ActionListeningBookFragmentToListeningFragment) object;
      // A book never set and a book set to "" differ here, even though both produce the same
      // Bundle.
      if (arguments.containsKey("book") != that.arguments.containsKey("book")) {
        return false;
      }
      if (getBook() != null ? !getBook().equals(that.getBook()) : that.getBook() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with no book set, getBook() is null and the result is 31 * (31 * 1 + 0) +
      // actionId, that is 961 + actionId.
      result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionListeningBookFragmentToListeningFragment(actionId=" + getActionId() + "){"
          + "book=" + getBook()
          + "}";
    }
  }
}
