package network2;

import contracts.BaseContract;

/**
 * Declares no members of its own; everything comes from BaseContract.
 */
public interface TemplatesStore2 extends BaseContract {
}
