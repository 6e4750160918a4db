/*
 * Supplies the local billing database as a function object, fetching it through
 * LocalBillingDb.getInstance with the component's context.
 */
package com.tormelin.component.pay.google

import com.tormelin.component.core.CDComponent
import com.tormelin.component.pay.google.localdb.LocalBillingDb

object LocalBillingDbGetter : () -> LocalBillingDb {
    override fun invoke(): LocalBillingDb {
        return LocalBillingDb.getInstance(CDComponent.context)
    }
}
