package com.syvovan.app.ui.style
