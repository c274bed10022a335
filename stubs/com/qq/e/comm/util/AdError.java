// Stand-in for the GDT ad error.
package com.qq.e.comm.util;

public class AdError {
}
