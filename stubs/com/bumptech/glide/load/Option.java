// Stand-in for Glide's Option: a typed key for an extra value set on request options.
package com.bumptech.glide.load;

public final class Option<T> {
}
