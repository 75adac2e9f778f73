/*
 * Holds one support entry: its id, category, question and link, each nullable.
 */
package com.bralanix.serviceapi.bean

data class SupportBean(var id: String?, var category: SupportCategoryBean?,var question: String?, var link: String?)
