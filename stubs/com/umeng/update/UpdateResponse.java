/*
 * Stand-in for Umeng's update answer (com.umeng.update.UpdateResponse): the stand-in update
 * check never finds an update, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
