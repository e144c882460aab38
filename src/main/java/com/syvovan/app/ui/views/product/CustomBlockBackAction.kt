package com.syvovan.app.ui.views.product

import com.syvovan.app.App

internal class CustomBlockBackAction(private val classId:Int):Function0<Unit>{
    override fun invoke() {
  // Only variant 3 flags a back navigation, the others do nothing
  when(classId){
      3->App.fromBack.value = true
      else->{}
  }
    }

    /**
     * One shared instance per variant. Only INSTANCE_3 has any effect.
     */
    companion object{val INSTANCE=CustomBlockBackAction(0);val INSTANCE_1=CustomBlockBackAction(1);val INSTANCE_2=CustomBlockBackAction(2);val INSTANCE_3=CustomBlockBackAction(3)}
}
