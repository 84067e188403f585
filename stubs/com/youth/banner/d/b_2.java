// Stand-in for youth Banner (com.youth.banner): told which page of the banner was tapped.
package com.youth.banner.d;

public interface b_2 {
    void a(int position);
}
