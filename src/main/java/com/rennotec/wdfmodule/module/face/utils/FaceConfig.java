/*
 * Declares an empty class in the face utils package, with no members.
 */
package com.rennotec.wdfmodule.module.face.utils;

public class FaceConfig {
}
