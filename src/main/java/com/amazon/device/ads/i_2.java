/*
 * Callback contract: a receives a j0_2 action result, b receives a c_2 action error.
 */
package com.amazon.device.ads;

public interface i_2 {
	void a(j0_2 actionResult);

	void b(c_2 actionError);
}
