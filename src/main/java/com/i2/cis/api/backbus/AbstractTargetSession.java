/*
 * Marks a session object as a target session; it adds no members.
 */
package com.i2.cis.api.backbus;

public abstract class AbstractTargetSession extends AbstractSessionObject implements TargetSession
{
}
