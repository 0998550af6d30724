package com.ralrolix.plus.adapter;

/**
 * Named only as the type of an unused field of MygongziActivity, which shows the payroll as a web
 * page; nothing constructs it or calls it, so it has no members.
 */
public class GongziAdapter {
}
