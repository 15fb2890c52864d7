// Stand-in for Glide's RequestManagerTreeNode: a RequestManager's place among nested fragments.
package com.bumptech.glide.manager;

public interface RequestManagerTreeNode {
}
