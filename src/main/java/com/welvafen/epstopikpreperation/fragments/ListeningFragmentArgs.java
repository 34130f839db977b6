/*
 * Carries the book argument for the listening screen between a Bundle and typed access. fromBundle
 * copies the value into a map, using "" when the key is missing, and toBundle writes it back the
 * same way. Builder makes modified copies. Equality and hashing depend on the book only.
 */
package com.welvafen.epstopikpreperation.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ListeningFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ListeningFragmentArgs() {
  }

  private ListeningFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ListeningFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ListeningFragmentArgs __result = new ListeningFragmentArgs();
    // This lets the Bundle unparcel its contents with this app's class loader.
    bundle.setClassLoader(ListeningFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("book")) {
      String book;
      book = bundle.getString("book");
      // A key that is present but maps to null is rejected, unlike a missing key, which becomes
      // "".
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("book", book);
    } else {
      __result.arguments.put("book", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getBook() {
    // An instance made by fromBundle never returns null here, but a Builder that was never given a
    // book produces an instance where it is null.
    return (String) arguments.get("book");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("book")) {
      String book = (String) arguments.get("book");
      __result.putString("book", book);
    } else {
      __result.putString("book", "");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ListeningFragmentArgs that = (ListeningFragmentArgs) object;
    if (arguments.containsKey("book") != that.arguments.containsKey("book")) {
      return false;
    }
    if (getBook() != null ? !getBook().equals(that.getBook()) : that.getBook() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a Builder-made instance with no book has getBook() null, giving 31 * 1 + 0 = 31.
    result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ListeningFragmentArgs{"
        + "book=" + getBook()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ListeningFragmentArgs original) {
      // The entries are copied, so setBook on this builder leaves the original args unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public ListeningFragmentArgs build() {
      // The constructor copies the builder's map, so later setBook calls do not change an instance
      // that was already built.
      ListeningFragmentArgs result = new ListeningFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBook(@NonNull String book) {
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("book", book);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBook() {
      return (String) arguments.get("book");
    }
  }
}
