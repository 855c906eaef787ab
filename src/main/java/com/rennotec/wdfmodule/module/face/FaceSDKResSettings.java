/*
 * Declares an empty class in the face package, with no members.
 */
package com.rennotec.wdfmodule.module.face;

public class FaceSDKResSettings {
}
