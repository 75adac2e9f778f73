/*
 * Wraps a list of location flow models as one filter child item.
 */
package com.app.event.model

import java.util.ArrayList

class ChildFilterItemModel(val flowList: ArrayList<FilterFlowLocationModel>)
