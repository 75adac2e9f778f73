/*
 * Edits a list of skills held in the skills field. The list is restored from saved state or read
 * from the launching intent and drawn as removable chips in the selected flexbox. Tapping a row
 * from the view model's search results adds to it, and Done returns it to the caller. Every change
 * calls showSelected to redraw all chips, and onSaveInstanceState stores the list so a recreated
 * screen keeps edits that were not yet returned.
 */
package com.app.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.user.R
import com.app.user.viewmodel.UserEditSkillViewModel
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.serviceapi.bean.SkillBean

/**
 * Picks the skills of the profile editor: the current ones come in as "tagAdd", a tap on a chip
 * removes it, a tap on a search result adds it, and Done hands the list back under "tagAdd".
 */
@Route(path = "/user/editSkill")
class UserEditSkillActivity : CommonActivity() {

    private val skills = ArrayList<SkillBean>()
    private lateinit var selected: CustomFlexboxLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the intent: a recreated screen reads "skills", and the "tagAdd"
        // extra is used only when that key is absent. With neither, the list starts empty.
        setContentView(R.layout.activity_user_edit_skill)
        (savedInstanceState?.getParcelableArrayList<SkillBean>("skills")
            ?: intent?.getParcelableArrayListExtra<SkillBean>("tagAdd"))?.let { skills.addAll(it) }
        val viewModel = ViewModelProvider(this).get(UserEditSkillViewModel::class.java)
        selected = findViewById(R.id.flexbox_selected)
        showSelected()

        val results = findViewById<LinearLayout>(R.id.ll_results)
        viewModel.results.observe(this) { list ->
            results.removeAllViews()
            list?.forEach { skill ->
                val row = layoutInflater.inflate(R.layout.g, results, false) as TextView
                row.text = skill.name
                row.setOnClickListener {
                    // Duplicates are checked by id, so tapping a result that is already chosen
                    // changes nothing. A new SkillBean with just the id and name is stored.
                    if (skills.none { it.id == skill.id }) {
                        skills.add(SkillBean(skill.id, skill.name))
                        showSelected()
                    }
                }
                results.addView(row)
            }
        }
        findViewById<EditText>(R.id.et_skill).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every text change sends a search, and a null Editable searches with an empty
                // string.
                viewModel.search(s?.toString() ?: "")
            }
        })
        findViewById<TextView>(R.id.tv_done).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("tagAdd", skills))
            finish()
        }
        // Back finishes without setResult, so the caller receives a cancelled result and keeps its
        // old list.
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("skills", skills)
    }

    private fun showSelected() {
        // The listener is set again on each call and the whole list is passed to populate, so each
        // add or remove redraws every chip from skills.
        selected.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, item: Any?): View {
                val chip = layoutInflater.inflate(R.layout.g, selected, false) as TextView
                chip.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                chip.setPadding(24, 12, 24, 12)
                chip.text = (item as SkillBean).name
                chip.setOnClickListener {
                    // Removes the chip's item by equality and redraws, so the tapped chip
                    // disappears along with its entry.
                    skills.remove(item)
                    showSelected()
                }
                return chip
            }
        })
        selected.populate(skills)
    }
}
