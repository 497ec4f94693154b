#!/usr/bin/env python3
"""Writes src/main/res and build/extra-packages.txt from what the code names.

The app came without res/: every R.<type>.<name> the Java/Kotlin sources use is made here, in its
plainest working form: strings whose value is their own name (and a slot for each
argument the code formats into them), ids, colours, dimens, bools, arrays, styles, attrs, layouts
with just the views that their binding or inflating class looks up (a text that the code makes
clickable and never fills gets its id as its word, as buttons do; a radio group holds the buttons
the code checks or compares with its checked id; a toolbar comes first, the views the code fills at
run time share the height left, a tapped empty view has an icon's size, also one tapped through a
data binding's field or an image in a layout the code taps as a whole (a placeholder image where the
code gives it none), a plain View no height, a choice the code only sets in a row it taps as a whole
takes no tap, a field the code only taps takes no focus, a tab row that centres its end tabs by
padding its strip scrolls, an empty refresh layout holds the list beside it), menus with the item ids the
code tests, placeholder PNGs. values/public.xml keeps the
numbers that the R$ pieces give. Names that an AAR already defines are left to the AAR.
Run from the project root, after the build has unpacked the AARs into target/aars/main:
    python3 build/genres.py
"""
import collections
import os
import re
import struct
import sys
import zlib

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
JAVA = os.path.join(BASE, 'src/main/java')
RES = os.path.join(BASE, 'src/main/res')
AARS = os.path.join(BASE, 'target/aars/main')
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
LIBRARY_IDS = set()  # ids the AARs define: their views live inside library views
TAPPED = set()  # ids of views that the code makes clickable
RTYPES = {'anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
          'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string',
          'style', 'styleable', 'transition', 'xml'}


# ---------------------------------------------------------------------------------------------
# Sources
# ---------------------------------------------------------------------------------------------

def strip(text, kt):
    """Returns (nc, code): comments blanked; and comments plus string contents blanked (Kotlin
    ${...} templates kept as code). Offsets and newlines stay."""
    nc, code = list(text), list(text)
    i, n = 0, len(text)
    stack = []  # open string kinds; 't' = template code inside a string

    def blank(a, b, both=True):
        for k in range(a, b):
            if text[k] != '\n':
                code[k] = ' '
                if both:
                    nc[k] = ' '
    depth = []
    while i < n:
        c = text[i]
        top = stack[-1] if stack else None
        if top in (None, 't'):
            if c == '/' and text.startswith('//', i):
                j = text.find('\n', i)
                j = n if j < 0 else j
                blank(i, j)
                i = j
                continue
            if c == '/' and text.startswith('/*', i):
                j = text.find('*/', i + 2)
                j = n if j < 0 else j + 2
                blank(i, j)
                i = j
                continue
            if c == '"':
                if text.startswith('"""', i):
                    stack.append('"""')
                    i += 3
                else:
                    stack.append('"')
                    i += 1
                continue
            if c == "'":
                j = i + 1
                while j < n and text[j] != "'" and text[j] != '\n':
                    j += 2 if text[j] == '\\' else 1
                blank(i + 1, min(j, n), False)
                i = j + 1
                continue
            if top == 't':
                if c == '{':
                    depth[-1] += 1
                elif c == '}':
                    depth[-1] -= 1
                    if depth[-1] == 0:
                        depth.pop()
                        stack.pop()
            i += 1
            continue
        # inside a string
        if c == '\\' and top == '"':
            blank(i, min(i + 2, n), False)
            i += 2
            continue
        if kt and c == '$' and text.startswith('${', i):
            stack.append('t')
            depth.append(1)
            i += 2
            continue
        if top == '"""' and text.startswith('"""', i):
            stack.pop()
            i += 3
            continue
        if top == '"' and (c == '"' or c == '\n'):
            stack.pop()
            i += 1
            continue
        blank(i, i + 1, False)
        i += 1
    return ''.join(nc), ''.join(code)


class Src:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, BASE)
        self.kt = path.endswith('.kt')
        with open(path, encoding='utf-8', errors='replace') as f:
            self.raw = f.read()
        self.nc, self.code = strip(self.raw, self.kt)
        m = re.search(r'^\s*package\s+([\w.]+)', self.code, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        self.ralias = {}   # name used in code -> R package ('android' for android.R)
        self.rtype = {}    # R$id / dimen (nested import) -> (package, type)
        for m in re.finditer(r'^\s*import\s+([\w.$]+)(?:\s+as\s+(\w+))?', self.code, re.M):
            fq, alias = m.group(1), m.group(2)
            last = fq.rsplit('.', 1)[-1]
            m2 = re.match(r'(.*)\.R\$(\w+)$', fq)
            m3 = re.match(r'(.*)\.R\.(\w+)$', fq)
            if fq.endswith('.R'):
                self.ralias[alias or 'R'] = fq[:-2]
            elif m2:
                self.rtype['R$' + m2.group(2)] = (m2.group(1), m2.group(2))
            elif m3 and m3.group(2) in RTYPES:
                self.rtype[alias or m3.group(2)] = (m3.group(1), m3.group(2))
            else:
                self.imports[alias or last] = fq
        if 'R' not in self.ralias:
            self.ralias['R'] = self.pkg
        self._blocks = None

    # block structure: (start, end, header) for every {...}
    def blocks(self):
        if self._blocks is None:
            res, st, code = [], [], self.code
            for m in re.finditer(r'[{}]', code):
                if m.group() == '{':
                    st.append(m.start())
                elif st:
                    s = st.pop()
                    h0 = max(code.rfind(';', 0, s), code.rfind('{', 0, s), code.rfind('}', 0, s))
                    res.append((s, m.start(), code[h0 + 1:s].strip(), h0 + 1))
            res.sort()
            self._blocks = res
        return self._blocks

    def enclosing(self, pos, kind):
        """Innermost block around pos that is a function ('fun') or class ('class')."""
        best = None
        for s, e, h, _ in self.blocks():
            if s > pos:
                break
            if e > pos and block_kind(h) == kind:
                best = (s, e, h)
        return best


FUNC_KW = re.compile(r'^(if|for|while|switch|catch|synchronized|else|try|do|when|return|new)\b')


def block_kind(h):
    h1 = re.sub(r'@\w+(\([^)]*\))?\s*', '', h).strip()
    if re.search(r'\b(class|interface|object|enum)\b\s*[\w:]', h1) or re.search(r'\bnew\s+[\w.<>, ?]+\s*\(.*\)\s*$', h1, re.S):
        return 'class'
    if re.search(r'\bfun\b', h1) or h1 in ('init', 'static', 'constructor') or re.match(r'(?:(?:\w+\s+)*)constructor\s*\(', h1):
        return 'fun'
    if FUNC_KW.match(h1.split('\n')[-1].strip()) or '=' in h1.split('(')[0] or '->' in h1:
        return None
    if re.search(r'^(?:[\w<>\[\],.?]+\s+)+\w+\s*\(.*\)\s*(throws\s+[\w.,\s]+)?$', h1, re.S):
        return 'fun'
    return None


def load_sources():
    """The app's sources and the stand-ins under stubs/, less the R pieces."""
    srcs = []
    for top in (JAVA, os.path.join(BASE, 'stubs')):
        for root, _, files in os.walk(top):
            for f in files:
                if f.endswith(('.java', '.kt')) and not f.startswith('R$') and f != 'R.java':
                    srcs.append(Src(os.path.join(root, f)))
    srcs.sort(key=lambda s: s.rel)
    return srcs


# ---------------------------------------------------------------------------------------------
# R references
# ---------------------------------------------------------------------------------------------

def rrefs(s):
    """(pos, package, type, name) for every R field that s uses; package 'android' for android.R."""
    if not hasattr(s, 'rr'):
        s.rr = list(_rrefs(s))
    return s.rr


def _rrefs(s):
    code = s.code
    for m in re.finditer(r'(?<![\w.$])((?:[a-z_]\w*\s*\.\s*)+)R\s*\.\s*(\w+)\s*\.\s*(\w+)', code):
        yield m.start(), re.sub(r'\s', '', m.group(1))[:-1], m.group(2), m.group(3)
    for m in re.finditer(r'(?<![\w.$])(\w+)\s*\.\s*(\w+)\s*\.\s*(\w+)', code):
        if m.group(1) in s.ralias:
            yield m.start(), s.ralias[m.group(1)], m.group(2), m.group(3)
    for m in re.finditer(r'(?<![\w.$])(R\$\w+|[a-z]+)\.(\w+)', code):
        if m.group(1) in s.rtype:
            p, t = s.rtype[m.group(1)]
            yield m.start(), p, t, m.group(2)


def fieldname(n):
    return re.sub(r'[.:-]', '_', n)


def aar_resources():
    """(type, field name) -> resource name for every resource an unpacked AAR defines."""
    have = {}
    for d in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        res = os.path.join(AARS, d, 'res')
        if not os.path.isdir(res):
            continue
        for sub in os.listdir(res):
            t = sub.split('-')[0]
            p = os.path.join(res, sub)
            if t != 'values':
                for f in os.listdir(p):
                    have[(t, fieldname(f.split('.')[0]))] = f.split('.')[0]
                continue
            for f in os.listdir(p):
                if not f.endswith('.xml'):
                    continue
                x = open(os.path.join(p, f), encoding='utf-8', errors='replace').read()
                x = re.sub(r'<!--.*?-->', '', x, flags=re.S)
                for m in re.finditer(r'<([\w-]+)\b([^>]*?)\bname="([^"]+)"([^>]*)>', x):
                    tag, name, attrs = m.group(1), m.group(3), m.group(2) + m.group(4)
                    if tag in ('public', 'java-symbol', 'add-resource', 'macro', 'enum', 'flag'):
                        continue
                    if tag == 'item':
                        mt = re.search(r'\btype="(\w+)"', attrs)
                        if not mt:
                            continue
                        tag = mt.group(1)
                    tag = {'string-array': 'array', 'integer-array': 'array',
                           'declare-styleable': 'styleable'}.get(tag, tag)
                    if name.startswith('android:'):
                        continue
                    have[(tag, fieldname(name))] = name
    return have


def piece_numbers():
    """(type, name) -> id from the R$ pieces and hand-written R.java files, taking the majority
    type byte where pieces disagree."""
    votes = collections.defaultdict(collections.Counter)
    for root, _, files in os.walk(JAVA):
        for f in files:
            m = re.match(r'R(?:\$(\w+)(?:\.\d+)?)?\.java$', f)
            if not m:
                continue
            text = strip(open(os.path.join(root, f), encoding='utf-8').read(), False)[1]
            heads = [(0, m.group(1))] if m.group(1) else \
                [(h.start(), h.group(1)) for h in re.finditer(r'\bclass\s+(\w+)', text)]
            for a in re.finditer(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text):
                t = [k for p, k in heads if p < a.start()][-1:]
                if t and t[0] in RTYPES and t[0] != 'R':
                    v = int(a.group(2), 0)
                    if 0x7f000000 <= v <= 0x7fffffff:
                        votes[(t[0], a.group(1))][v] += 1
    bytes_ = collections.defaultdict(collections.Counter)
    for k, c in votes.items():
        for v, n in c.items():
            bytes_[k[0]][(v >> 16) & 0xff] += n
    out = {}
    for k, c in votes.items():
        tb = bytes_[k[0]].most_common(1)[0][0]
        v = max(c, key=lambda v: (((v >> 16) & 0xff) == tb, c[v]))
        out[k] = 0x7f000000 | (tb << 16) | (v & 0xffff)
    return out


# ---------------------------------------------------------------------------------------------
# View classes
# ---------------------------------------------------------------------------------------------

FRAMEWORK = {
    'android.view': 'View ViewGroup ViewStub SurfaceView TextureView',
    'android.webkit': 'WebView',
    'android.widget': 'TextView EditText Button ImageView ImageButton LinearLayout RelativeLayout '
    'FrameLayout ListView GridView ScrollView HorizontalScrollView CheckBox RadioButton RadioGroup '
    'Spinner ProgressBar SeekBar RatingBar Switch ToggleButton TabHost TabWidget TableLayout '
    'TableRow ViewFlipper ViewSwitcher ExpandableListView AutoCompleteTextView CheckedTextView '
    'DatePicker TimePicker CalendarView NumberPicker VideoView Space Chronometer TextClock SearchView '
    'Toolbar GridLayout ViewAnimator AbsListView AdapterView CompoundButton ImageSwitcher '
    'TextSwitcher MultiAutoCompleteTextView AbsSeekBar AbsoluteLayout',
    'android.inputmethodservice': 'KeyboardView',
}
FRAMEWORK = {n: p + '.' + n for p, ns in FRAMEWORK.items() for n in ns.split()}
# framework supertypes, for choosing the most specific of two looked-up types
FW_SUPER = {'EditText': 'TextView', 'Button': 'TextView', 'CompoundButton': 'Button',
            'CheckBox': 'CompoundButton', 'RadioButton': 'CompoundButton', 'Switch': 'CompoundButton',
            'ToggleButton': 'CompoundButton', 'CheckedTextView': 'TextView', 'ImageButton': 'ImageView',
            'AutoCompleteTextView': 'EditText', 'RadioGroup': 'LinearLayout', 'TableLayout': 'LinearLayout',
            'TableRow': 'LinearLayout', 'ListView': 'AbsListView', 'GridView': 'AbsListView',
            'ExpandableListView': 'ListView', 'AbsListView': 'AdapterView', 'Spinner': 'AdapterView',
            'AdapterView': 'ViewGroup', 'SeekBar': 'AbsSeekBar', 'RatingBar': 'AbsSeekBar',
            'AbsSeekBar': 'ProgressBar', 'TextView': 'View', 'ImageView': 'View', 'ProgressBar': 'View',
            'LinearLayout': 'ViewGroup', 'RelativeLayout': 'ViewGroup', 'FrameLayout': 'ViewGroup',
            'ScrollView': 'FrameLayout', 'HorizontalScrollView': 'FrameLayout', 'ViewGroup': 'View',
            'ViewAnimator': 'FrameLayout', 'ViewFlipper': 'ViewAnimator', 'WebView': 'FrameLayout',
            'TabHost': 'FrameLayout', 'TabWidget': 'LinearLayout', 'VideoView': 'SurfaceView',
            'SurfaceView': 'View', 'KeyboardView': 'View', 'Space': 'View', 'ViewStub': 'View',
            'SearchView': 'LinearLayout', 'Toolbar': 'ViewGroup', 'GridLayout': 'ViewGroup'}
FW_SUPER = {FRAMEWORK[k]: FRAMEWORK[v] for k, v in FW_SUPER.items()}
# types that can't be inflated, and what stands for them
CONCRETE = {'android.view.ViewGroup': 'android.widget.FrameLayout',
            'android.widget.AbsListView': 'android.widget.ListView',
            'android.widget.AdapterView': 'android.widget.ListView',
            'android.widget.CompoundButton': 'android.widget.CheckBox',
            'android.widget.Checkable': 'android.widget.CheckBox',
            'android.widget.AbsSeekBar': 'android.widget.SeekBar',
            'android.widget.ViewAnimator': 'android.widget.ViewFlipper'}
# containers that take one child: looked-up views go into a LinearLayout inside them
ONE_CHILD = re.compile(r'(ScrollView|SwipeRefreshLayout|CardView|ViewPager2?|SmartRefreshLayout)$')
# roots that stack their children on each other: the looked-up views go into a LinearLayout
STACKING = re.compile(r'(FrameLayout|RelativeLayout|ConstraintLayout|CoordinatorLayout|TabHost)$')
# views that take no children from a layout
NO_KIDS = re.compile(r'(AdapterView|RecyclerView|ViewStub|TextView|ImageView|ProgressBar|TabLayout)$')


_SUPER = {}


def class_file_super(fq):
    """Superclass of a library class, read from its .class file in target/classes (the unpacked
    AARs and jars)."""
    if fq not in _SUPER:
        _SUPER[fq] = None
        p = os.path.join(BASE, 'target/classes', *fq.split('.')) + '.class'
        if os.path.isfile(p):
            b = open(p, 'rb').read()
            pool, i, k = {}, 10, 1
            n = struct.unpack('>H', b[8:10])[0]
            while k < n:
                t = b[i]
                if t == 1:
                    ln = struct.unpack('>H', b[i + 1:i + 3])[0]
                    pool[k] = b[i + 3:i + 3 + ln].decode('utf-8', 'replace')
                    i += 3 + ln
                elif t == 7:
                    pool[k] = ('class', struct.unpack('>H', b[i + 1:i + 3])[0])
                    i += 3
                else:
                    i += {3: 5, 4: 5, 5: 9, 6: 9, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5,
                          18: 5, 19: 3, 20: 3}[t]
                    k += 1 if t not in (5, 6) else 2
                    continue
                k += 1
            sup = struct.unpack('>H', b[i + 4:i + 6])[0]
            if sup:
                _SUPER[fq] = pool[pool[sup][1]].replace('/', '.').replace('$', '.')
    return _SUPER[fq]


class Classes:
    """The repo's classes: fqn -> (superclass fqn, abstract, has (Context, AttributeSet) ctor)."""

    def __init__(self, srcs):
        self.info, self.by_simple, self.subs = {}, collections.defaultdict(list), collections.defaultdict(list)
        self.src_of = {}
        raw = []
        for s in srcs:
            for m in re.finditer(r'((?:\b(?:public|private|protected|abstract|open|final|static|data|'
                                 r'inner|sealed|internal)\s+)*)\b(class|interface)\s+(\w+)([^{;]*)', s.code):
                mods, kind, name, rest = m.groups()
                if s.code[max(0, m.start(2) - 1)] in '.:':
                    continue
                sup = None
                while re.search(r'<[^<>]*>', rest):
                    rest = re.sub(r'<[^<>]*>', '', rest)
                mj = re.search(r'\bextends\s+([\w.]+)', rest)
                mk = re.search(r'^\s*(?:<[^>]*>)?\s*(?:@\w+\s+)?(?:(?:private|public|internal)\s+)?'
                               r'(?:constructor\s*)?(?:\((?:[^()]|\([^()]*\))*\))?\s*:\s*([\w.]+)', rest)
                if mj:
                    sup = mj.group(1)
                elif mk and s.kt:
                    sup = mk.group(1)
                fq = s.pkg + '.' + name
                body = rest + (block_after(s.code, m.end()) if s.code[m.end():m.end() + 1] == '{' else '')
                ctor = 'AttributeSet' in body
                self.info[fq] = [sup, 'abstract' in mods or kind == 'interface', ctor, kind == 'interface']
                self.by_simple[name].append(fq)
                self.src_of[fq] = s
                raw.append((fq, s))
        for fq, s in raw:
            sup = self.info[fq][0]
            if sup:
                r = self.resolve(sup, s)
                self.info[fq][0] = r
                if r:
                    self.subs[r].append(fq)

    def resolve(self, name, s):
        """FQN of a type name as written in source s (None if unknown)."""
        name = re.sub(r'<.*', '', name).strip().rstrip('?!')
        if not name or not name[0].isalpha():
            return None
        head, _, tail = name.partition('.')
        if head in s.imports:
            return s.imports[head] + ('.' + tail if tail else '')
        if '.' in name and name[0].islower():
            return name
        if s.pkg + '.' + name in self.info:
            return s.pkg + '.' + name
        if name in FRAMEWORK:
            return FRAMEWORK[name]
        if name in ('Checkable',):
            return 'android.widget.Checkable'
        c = self.by_simple.get(head)
        if c and not tail:
            return c[0]
        return s.pkg + '.' + name if name[0].isupper() else None

    def supers(self, fq):
        seen = []
        while fq and fq not in seen:
            seen.append(fq)
            fq = self.info[fq][0] if fq in self.info else FW_SUPER.get(fq) or class_file_super(fq)
        return seen

    def concrete(self, fq):
        """A class that a layout can create for a looked-up type fq."""
        if fq in CONCRETE:
            return CONCRETE[fq]
        i = self.info.get(fq)
        if i and i[1]:
            stack = list(self.subs.get(fq, []))
            while stack:
                c = stack.pop(0)
                if not self.info[c][1]:
                    return c
                stack += self.subs.get(c, [])
            return None
        return fq

    def more_specific(self, a, b):
        if a is None:
            return b
        if b is None or a == b:
            return a
        if a in self.supers(b):
            return b
        return a


def tag_of(fq):
    """Layout tag for a view class."""
    p, _, n = fq.rpartition('.')
    if p in ('android.widget', 'android.view', 'android.webkit'):
        return n
    return fq


# ---------------------------------------------------------------------------------------------
# Lookups: where the code finds a view by id, and of which type
# ---------------------------------------------------------------------------------------------

LOOKUP = {'findViewById', 'requireViewById', 'getView', 'findView', 'getCachedView', 'getViewOrNull',
          'findChildViewById', 'find', 'a', 'getViewById', 'findViewOften', 'bindView', 'findById',
          'findViewWithTag'}
HELPER = {'setText': 'TextView', 'setTextColor': 'TextView', 'setTextColorRes': 'TextView',
          'setHint': 'TextView', 'setFakeBoldText': 'TextView', 'setTypeface': 'TextView',
          'setImageResource': 'ImageView', 'setImageBitmap': 'ImageView', 'setImageDrawable': 'ImageView',
          'setChecked': 'CheckBox', 'setProgress': 'ProgressBar', 'setMax': 'ProgressBar',
          'setRating': 'RatingBar', 'setGone': 'View', 'setVisible': 'View', 'setInVisible': 'View',
          'setBackgroundColor': 'View', 'setBackgroundResource': 'View', 'setBackgroundRes': 'View',
          'setEnabled': 'View', 'setAlpha': 'View', 'addOnClickListener': 'View',
          'addChildClickViewIds': None, 'addChildLongClickViewIds': None, 'O': None,
          'addOnLongClickListener': 'View', 'setOnClickListener': 'View', 'setTag': None,
          'getTag': None, 'check': 'RadioButton', 'setLinkify': 'TextView',
          'replace': 'FrameLayout', 'add': 'FrameLayout', 'findFragmentById': 'FrameLayout',
          't': 'FrameLayout', 'u': 'FrameLayout', 'd': 'FrameLayout', 'x': 'View', 'c': 'View'}
CALL = re.compile(r'((?:\w+(?:\(\s*\)|\[\w*\])?\s*[?!]*\.\s*)*)(\w+)\s*(?:<\s*([\w.]+)\s*\??>)?\s*\(\s*'
                  r'(?:[\w.]*R\.id\.\w+\s*,\s*)*$')


def id_refs(s):
    """(pos, end, name, is_android) for every R.id reference in s."""
    out = []
    for pos, pkg, t, n in rrefs(s):
        if t == 'id':
            m = re.compile(r'[\w.$]*?' + re.escape(n) + r'\b').match(s.code, pos)
            out.append((pos, m.end() if m else pos, n, pkg == 'android'))
    return sorted(out)


def statement(s, pos):
    c = s.code
    a = max(c.rfind(';', 0, pos), c.rfind('{', 0, pos), c.rfind('}', 0, pos))
    if s.kt:
        a = max(a, c.rfind('\n', 0, pos))
    return c[a + 1:pos]


def field_type(s, name):
    if s.kt:
        m = re.search(r'\b(?:val|var)\s+' + name + r'\s*:\s*([\w.]+)', s.code)
    else:
        m = re.search(r'(?<![\w.])([A-Z][\w.]*)(?:<[^;=()]*?>)?\s+' + name + r'\s*[;=,)]', s.code)
    return m.group(1) if m else None


def lookups(s, cls):
    """Yields (pos, name, is_android, type fqn, receiver) for each id the code looks up as a view;
    type None when only a View is needed."""
    for pos, end, name, andr in id_refs(s):
        if (andr and name in ('home', 'content', 'message')) or (not andr and ('id', name) in LIBRARY_IDS):
            continue
        pre = s.code[max(0, pos - 240):pos]
        m = CALL.search(pre)
        if not m:
            continue
        recv, fn, gen = m.group(1), m.group(2), m.group(3)
        rcv = re.match(r'\s*(\w*)', recv).group(1) or None
        if rcv == 'this':
            rcv = None
        if fn in HELPER:
            t = HELPER[fn]
            if t is None or (fn in ('replace', 'add', 't', 'u', 'd') and not re.match(r'\s*,', s.code[end:])):
                continue
            if fn == 'setText' and re.match(r'\s*\)', s.code[end:]):
                continue
            if re.match(r'\s*[!=]=', s.code[end:]):
                continue  # an id compared in the argument: setFakeBoldText(R.id.rb_a == checkedId)
            yield pos, name, andr, '~' + FRAMEWORK[t], rcv  # '~': what a helper call implies
            continue
        if fn not in LOOKUP:
            continue
        typ = gen if gen != 'View' else None  # findViewById<View>(id) as T: the cast tells
        callstart = pos - len(pre) + m.start()
        if not typ:
            mk = re.match(r'\s*\)\s*as\??\s+([\w.]+)', s.code[end:])
            mc = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(?\s*$', s.code[max(0, callstart - 80):callstart])
            if mk:
                typ = mk.group(1)
            elif mc:
                typ = mc.group(1)
        if not typ:
            st = statement(s, callstart)
            if s.kt:
                md = re.search(r'\b(?:val|var)\s+(\w+)\s*(?::\s*([\w.]+)\??)?\s*(?:=|by\s+lazy\s*\{)\s*$', st)
                ma = re.search(r'(?:^|[\s(])(?:this\.)?(\w+)\s*=\s*$', st)
                if md and md.group(2):
                    typ = md.group(2)
                elif ma:
                    typ = field_type(s, ma.group(1))
            else:
                md = re.search(r'(?:^|[\s(])([A-Z][\w.]*)(?:<[^=]*>)?\s+(\w+)\s*=\s*$', st)
                ma = re.search(r'(?:^|[\s(])(?:\w+\.)?(\w+)\s*=\s*$', st)
                if md:
                    typ = md.group(1)
                elif ma:
                    typ = field_type(s, ma.group(1))
        if not typ:
            typ = param_type(s, callstart, name)
        fq = cls.resolve(typ, s) if typ and typ not in ('View', 'T', 'V') else None
        yield pos, name, andr, fq, rcv


def param_type(s, callstart, name):
    """Type of the parameter that a lookup of id name at callstart is passed to straight, where
    the function is defined in s (Kotlin infers getView<T>'s T from it)."""
    c = call_around(s.code, callstart)
    if not c:
        return None
    args, _ = call_args(s.code, c[1])
    k = arg_index(args, callstart)
    if k is None or not re.fullmatch(r'\s*[\w.?!]*?\w+\s*(?:<[^<>]*>)?\s*\(\s*[\w.]*R\.id\.%s\s*\)\s*(?:!!)?\s*' % name,
                                     s.code[args[k][0]:args[k][1]]):
        return None
    for m in re.finditer(r'(?:\bfun\s+|[\w>\]]\s+)%s\s*\(' % re.escape(c[0]), s.code):
        ps, end = call_args(s.code, m.end() - 1)
        if len(ps) == len(args) and re.match(r'\s*(?::\s*[\w.<>?]+\s*)?(?:\{|=(?!=))', s.code[end:]):
            p = re.sub(r'@\w+\s*|=.*', '', s.code[ps[k][0]:ps[k][1]], flags=re.S).strip()
            t = p.split(':', 1)[1] if ':' in p else ' '.join(p.split()[:-1])
            t = t.strip().rstrip('?').split()[-1:] if t.strip() else []
            return t[0] if t else None
    return None


# ---------------------------------------------------------------------------------------------
# Bindings
# ---------------------------------------------------------------------------------------------

def block_after(code, pos):
    """Text of the {...} block that starts at the first '{' after pos."""
    a = code.find('{', pos)
    d = 0
    for i in range(a, len(code)):
        if code[i] == '{':
            d += 1
        elif code[i] == '}':
            d -= 1
            if d == 0:
                return code[a + 1:i]
    return code[a + 1:]


RID = r'([\w.]*R\.id\.|R\$id\.)(\w+)'


def rid(prefix, name):
    """An id as layouts name it: android:x for android.R.id.x."""
    return ('android:' if prefix.startswith('android.') else '') + name


class ViewBinding:
    """A view-binding class: layout, root type, looked-up ids and types, included bindings."""

    def __init__(self, s, cls, m):
        self.fq = s.pkg + '.' + m.group(1)
        self.src = s
        self.layouts = sorted({n for _, _, t, n in rrefs(s) if t == 'layout'})
        inf = re.search(r'inflate\s*\(\s*[\w.$]*layout\.\w+\s*,\s*\w+\s*(,\s*true\s*)?\)', s.code)
        self.merge = bool(inf and (inf.group(1) or ', false' not in inf.group()))
        root = m.group(2)
        body = block_after(s.code, m.end())
        mr = re.search(r'public\s+(?:final\s+)?([\w.]+)\s+getRoot\s*\(', s.code)
        mc = re.search(r'new\s+\w+\s*\(\s*\(\s*([\w.]+)\s*\)\s*' + root + r'\b', body)
        self.root = cls.resolve(mc.group(1) if mc else mr.group(1) if mr else 'View', s)
        self.ids = []  # (id, type fqn, binding fqn of an include)
        cur, var = None, {}
        for st in re.split(r'[;{}]', body):
            ids = [rid(a, b) for a, b in re.findall(RID, st)]
            d = re.match(r'\s*(?:final\s+)?([\w.<>]+)\s+(\w+)\s*=\s*(.*)$', st, re.S)
            if d:
                typ, v, rhs = d.groups()
                mb = re.match(r'\s*\(?\s*([\w.]+)\.bind\s*\(\s*(\w+)\s*\)', rhs)
                if mb and mb.group(2) in var:
                    i = var[mb.group(2)]
                    self.ids = [(a, b, c) for a, b, c in self.ids if a != i]
                    self.ids.append((i, None, cls.resolve(mb.group(1), s)))
                    continue
                if re.search(r'\(\s*' + root + r'\s*,|\b' + root + r'\s*\.\s*findViewById', rhs):
                    i = ids[0] if ids else cur
                    mc = re.match(r'\s*\(\s*([\w.]+)\s*\)', rhs)
                    t = mc.group(1) if mc else typ
                    if i and not any(a == i for a, _, _ in self.ids):
                        self.ids.append((i, cls.resolve(t, s) if t != 'View' else None, None))
                        var[v] = i
                    continue
            if ids:
                cur = ids[0]
        self.fields = var  # field -> id


def view_bindings(srcs, cls):
    out = {}
    for s in srcs:
        if s.kt or 'ViewDataBinding' in s.code:
            continue
        m = re.search(r'static\s+(?:final\s+)?(\w+)\s+bind\s*\(\s*(?:@\w+\s+)?View\s+(\w+)\s*\)', s.code)
        if m and re.search(r'\bclass\s+' + m.group(1) + r'\b', s.code):
            b = ViewBinding(s, cls, m)
            out[b.fq] = b
    return out


class DataBinding:
    """A ...BindingImpl: slots with ids, types and includes (ViewDataBinding.mapBindings)."""

    def __init__(self, s, cls):
        self.fq = s.pkg + '.' + re.search(r'\bclass\s+(\w+)', s.code).group(1)
        nc = s.nc
        self.rpkg = s.ralias.get('R')
        self.ids = {rid(a, n): int(k) for a, n, k in re.findall(
            r'\w+\.put\(\s*' + RID + r'\s*,\s*(\d+)\s*\)', nc)}
        self.includes = collections.defaultdict(list)  # parent slot -> [(slot, layout)]
        for p, names, slots, _ in re.findall(
                r'setIncludes\(\s*(\d+)\s*,\s*new\s+String\s*\[\]\s*\{([^}]*)\}\s*,\s*new\s+int\s*\[\]\s*'
                r'\{([^}]*)\}\s*,\s*new\s+int\s*\[\]\s*\{([^}]*)\}', nc):
            for n, k in zip(re.findall(r'"(\w+)"', names), re.findall(r'\d+', slots)):
                self.includes[int(p)].append((int(k), n))
        self.types = {}
        var = re.search(r'Object\s*\[\s*\]\s*(\w+)\s*\)', s.code).group(1)
        for t, k in re.findall(r'\(\s*([\w.]+)\s*\)\s*' + var + r'\s*\[\s*(\d+)\s*\]', s.code):
            self.types[int(k)] = cls.resolve(t, s)
        m = re.search(r'\w+\s*\(\s*\w+\s*,\s*\w+\s*,\s*(\d+)\s*,\s*\w+\s*,\s*\w+\s*\)', s.code)
        self.count = int(m.group(1)) if m else max(list(self.types) + list(self.ids.values()) + [0]) + 1


def data_bindings(srcs, cls):
    """layout name -> DataBinding, from the DataBinderMapperImpl tables and inflateInternal."""
    impls, out = {}, {}
    tagged = set()  # layouts a mapper binds by their root tag
    for s in srcs:
        m = re.search(r'\(\s*(?:@\w+\s+)?[\w.]+\s+\w+\s*,\s*(?:@\w+\s+)?View\s*(?:\[\s*\])?\s*\w+\s*,\s*(?:@\w+\s+)?Object\s*\[\s*\]\s*(\w+)\s*\)', s.code)
        if m and re.search(r'\bclass\s+\w+', s.code) and re.search(r'\b' + m.group(1) + r'\s*\[', s.code):
            d = DataBinding(s, cls)
            impls[d.fq] = d
    for s in srcs:
        if not s.rel.endswith('DataBinderMapperImpl.java'):
            continue
        tagged.update(re.findall(r'"layout/(\w+)_0"', s.nc))
        for name, c in re.findall(r'"layout/(\w+)_0"\s*\.equals\s*\(\s*tag\s*\)\s*\)\s*\{\s*return\s+new\s+([\w.]+)\s*\(', s.nc):
            fq = cls.resolve(c, s)
            if fq not in impls:
                cands = [impls[f] for f in cls.by_simple.get(c.split('.')[-1], []) if f in impls]
                cands.sort(key=lambda d: d.rpkg != s.pkg)
                fq = cands[0].fq if cands else None
            if fq in impls and name not in out:
                out[name] = impls[fq]
    for s in srcs:
        m = re.search(r'inflateInternal\s*\([^;]*?layout\.(\w+)', s.code)
        if m and m.group(1) not in out:
            fq = s.pkg + '.' + re.search(r'\bclass\s+(\w+)', s.code).group(1)
            for sub in [fq] + cls.subs.get(fq, []):
                if sub in impls:
                    out[m.group(1)] = impls[sub]
                    break
    return out, tagged - set(out)


def db_fields(d, cls, layout=None):
    """A data binding's fields -> ids: its base class's constructor takes the views in the order the
    ...BindingImpl hands them on (bindings[slot]); given the layout, a view with no id is named by
    layout and tag (layout/binding_N)."""
    s, base = cls.src_of.get(d.fq), cls.src_of.get(cls.info[d.fq][0] or '')
    m = s and re.search(r'\bsuper\s*\(', s.code)
    mb = base and re.search(r'\b%s\s*\(' % cls.info[d.fq][0].split('.')[-1], base.code)
    if not m or not mb:
        return {}
    args, _ = call_args(s.code, m.end() - 1)
    params, end = call_args(base.code, mb.end() - 1)
    slot = {v: k for k, v in d.ids.items()}
    names = {}
    for a, p in zip(args, params):
        k = re.search(r'\[\s*(\d+)\s*\]\s*$', s.code[a[0]:a[1]])
        if k and int(k.group(1)) in slot:
            names[base.code[p[0]:p[1]].split()[-1]] = slot[int(k.group(1))]
        elif k and layout:
            names[base.code[p[0]:p[1]].split()[-1]] = '%s/binding_%s' % (layout, k.group(1))
    return {f: names[v] for f, v in re.findall(r'this\.(\w+)\s*=\s*(\w+)\s*;', block_after(base.code, end))
            if v in names}


ZERO = r'[\w.]*LayoutParams\s*\(\s*0\s*,'


def row_views(srcs, fields):
    """Ids of the views that the code fills with views of no width of their own (LayoutParams(0, …),
    their share of the width by weight): such a LinearLayout lays them out in a row. fields maps the
    names the code reaches a view under (binding fields) to its ids."""
    out = set()
    for s in srcs:
        code = s.code
        for m in re.finditer(r'(?<![\w$])(\w+)\s*[?!]*\.\s*addView\s*\(\s*(\w+)\s*(,[^;\n]*)?\)', code):
            r, x, rest = m.groups()
            f = s.enclosing(m.start(), 'fun') or (0, len(code))
            body = code[f[0]:f[1]]
            if x == 'this':
                # `view.apply { … }.apply { r.addView(this) }`: the view set up in the block before
                mb = re.search(r'\}\s*\.\s*(?:apply|also|run)\s*\{\s*$', code[f[0]:m.start()])
                blk = [b for b in s.blocks() if mb and b[1] == f[0] + mb.start()]
                zero = blk and re.search(r'(?<![\w.])(?:this\.)?layoutParams\s*=\s*' + ZERO, code[blk[0][0]:blk[0][1]])
            else:
                ps = re.findall(r'\b%s\s*\.\s*layoutParams\s*=\s*(\w+)' % x, body)
                zero = re.search(ZERO, rest or '') or re.search(r'\b%s\s*\.\s*layoutParams\s*=\s*%s' % (x, ZERO), body) or \
                    any(re.search(r'\b%s\s*=\s*%s' % (p, ZERO), body) for p in ps)
            if zero:
                out |= fields.get(r, set())
    return out


# ---------------------------------------------------------------------------------------------
# Plain layouts: the ids each inflating class looks up
# ---------------------------------------------------------------------------------------------

ROOTISH = {None, 'rootView', 'mRootView', 'view', 'mView', 'contentView', 'mContentView', 'root',
           'itemView', 'helper', 'holder', 'baseViewHolder', 'viewHolder', 'convertView'}


ANON = re.compile(r'\bnew\s+[\w.<>, ?]+\s*\(.*\)\s*$|(?<![\w.])object\s*:', re.S)


def is_main(s, pos):
    """Whether the layout named at pos is what the enclosing class shows itself."""
    st = s.code[max(0, pos - 160):pos]
    after = re.sub(r'^[\w.$]+', '', s.code[pos:pos + 80])
    if re.search(r'(setContentView|super|new\s+[\w.<>, ?]+|:\s*[\w.<>, ?]+)\s*\(\s*(?:[\w.$]+\s*,\s*)*$', st):
        return True
    if re.search(r'inflate\s*\(\s*(?:\w+\s*,\s*)?$', st) and \
            re.match(r'\s*,\s*(this|container|parent|viewGroup|root)\b', after):
        return True
    if re.search(r'(?i)(layoutId|layoutRes|contentLayout|getLayout\w*)\s*(:\s*Int)?\s*(=|get\(\)\s*=)\s*$', st):
        return True
    f = s.enclosing(pos, 'fun')
    return bool(f and re.search(r'(?i)layout(id|res)?\b|contentview|getlayout', f[2].split('(')[0]))


def plain_lookups(srcs, cls, skip, bind_layout, bound):
    """layout -> {(id, is_android): [type fqn or None]}; and class fqn -> ids looked up in classes
    that inflate nothing (bases and custom views). bind_layout maps binding classes to layouts,
    bound binding layouts to the ids their bindings name."""
    out = collections.defaultdict(lambda: collections.defaultdict(list))
    orphans = collections.defaultdict(lambda: collections.defaultdict(list))
    class_main = collections.defaultdict(set)
    for s in srcs:
        if s.rel in skip:
            continue
        looks = list(lookups(s, cls))
        lays = [(p, ('android:' if k == 'android' else '') + n) for p, k, t, n in rrefs(s) if t == 'layout']
        # a name given a layout (val dropLayoutId = R.layout.x) stands for it where the code uses it
        for p, n in list(lays):
            md = re.search(r'\b(\w+)\s*(?::\s*Int\s*)?=\s*$', s.code[max(0, p - 80):p])
            if md and md.group(1)[0].islower():
                f = s.enclosing(p, 'fun') or s.enclosing(p, 'class') or (0, len(s.code))
                lays += [(m.start(), n) for m in re.finditer(r'(?<![\w.])%s\b(?!\s*=[^=])' % md.group(1), s.code)
                         if f[0] < m.start() < f[1] and m.start() != p - len(md.group()) + md.start(1)]
        lays.sort()
        main = [(p, n) for p, n in lays if is_main(s, p)]
        shown = list(main)  # what the class shows by the layout's name
        for m in re.finditer(r'\b([A-Z]\w*Binding\w*)\b', s.code):
            L = bind_layout.get(cls.resolve(m.group(1), s))
            if L:
                lays.append((m.start(), L))
                main.append((m.start(), L))
        # class bodies with their headers, where a Kotlin or anonymous class names its layout
        classes = [(b[3], b[1], b[2]) for b in s.blocks() if block_kind(b[2]) == 'class']

        def own(blk, items):
            if not blk:
                return []
            return [n for p, n in items if blk[0] < p < blk[1] and
                    not any(blk[0] < c[0] < p < c[1] for c in classes)]

        def within(blk, items):
            return [n for p, n in items if blk and blk[0] < p < blk[1]]
        for c in classes:
            mc = re.search(r'\b(?:class|object)\s+(\w+)', c[2])
            if mc:
                class_main[s.pkg + '.' + mc.group(1)].update(own(c, main))
        for pos, name, andr, typ, rcv in looks:
            target = []
            if rcv:
                for m in re.finditer(r'\b' + rcv + r'\s*=(?!=)', s.code[:pos]):
                    seg = s.code[m.end():m.end() + 240].split(';')[0]
                    hit = [n for p, n in lays if m.end() <= p < m.end() + len(seg)]
                    if hit:
                        target = hit[:1]
            c = ([k for k in classes if k[0] < pos < k[1]] or [None])[-1]
            f = s.enclosing(pos, 'fun')
            if not target and rcv in ROOTISH:
                target = own(c, main)
                # a binding names every id of its layout: an id the class looks up itself that the
                # binding it shows doesn't name lives in a layout the class inflates and adds to its views
                iid = ('android:' if andr else '') + name
                if rcv is None and target and not within(f, lays) and not own(c, shown) and \
                        all(iid not in bound.get(L, {iid}) for L in target):
                    target = [n for n in own(c, lays) if n not in target] or target
            if not target and rcv is None and c and ANON.search(c[2]):
                # an anonymous class (a listener) looks up in what the class around it shows
                outer = [own(k, main) for k in classes if k[0] < pos < k[1] and k != c]
                target = ([t for t in outer if t] or [[]])[-1]
            if not target:
                target = within(f, lays) or own(c, main) or within(c, main) or within(c, lays) or \
                    [n for _, n in lays]
            if not target:
                if c:
                    mc = re.search(r'\b(?:class|object)\s+(\w+)', c[2])
                    if mc:
                        orphans[s.pkg + '.' + mc.group(1)][(name, andr)].append(typ)
                continue
            for L in set(target):
                out[L][(name, andr)].append(typ)
    return out, orphans, class_main


# ---------------------------------------------------------------------------------------------
# Layout XML
# ---------------------------------------------------------------------------------------------

SUPPORT = {'android.support.v7.widget.RecyclerView': 'androidx.recyclerview.widget.RecyclerView',
           'android.support.v7.widget.Toolbar': 'androidx.appcompat.widget.Toolbar',
           'android.support.v7.widget.CardView': 'androidx.cardview.widget.CardView',
           'android.support.v4.app.FragmentTabHost': 'androidx.fragment.app.FragmentTabHost',
           'android.support.v4.widget.SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout'}
# what an id's prefix says about its view when the code needs only a View
PREFIX = [('tv|txt|text', 'TextView'), ('iv|img|image', 'ImageView'), ('btn|bt|button', 'Button'),
          ('et|edit', 'EditText'), ('ll|linl|lin', 'LinearLayout'), ('rl', 'RelativeLayout'),
          ('fl|frame', 'FrameLayout'), ('cb', 'CheckBox'), ('rb', 'RadioButton'), ('rg', 'RadioGroup'),
          ('lv', 'ListView'), ('pb', 'ProgressBar')]
# layouts that are list items or parts of another layout: their root wraps its content
ITEM = re.compile(r'^(?:[a-z0-9]+_)?(item|subitem|include|layout|view|header|footer|row|cell|dotted|popup|dropview|'
                  r'spinner|tab|flag|chip)_|_(item|bar|line|header|footer)$')
VIEWGROUPS = re.compile(r'(Layout|Group|ScrollView|Toolbar|CardView|TabHost|Pager2?)$')
# views that the code fills at run time (fragments, pages, rows, web pages, previews): in a list of
# views they share the height that is left, so that the fixed controls keep theirs
FILLS = re.compile(r'\.(ScrollView|NestedScrollView|ViewPager2?|RecyclerView|AbsListView|WebView|TabHost|'
                   r'SwipeRefreshLayout|SmartRefreshLayout|SurfaceView|TextureView|VideoView|PreviewView)$')
# a screen's toolbar or app bar: first in its list
BARS = re.compile(r'\.(Toolbar|AppBarLayout|CollapsingToolbarLayout)$')
BAR_ID = re.compile(r'(?i)(?:^|_)(?:tool_?bar|title_?bar|app_?bar)(?:_|$)')
PART_ID = re.compile(r'(?i)bar|title|tip|item|num|sheet')
# the image a tapped view the code gives none shows: one solid shape in the toolbar icons' colour
PLACEHOLDER = 'placeholder_icon'
# views that show nothing of their own when the layout gives them no children
BLANK = re.compile(r'\.(ScrollView|NestedScrollView|SwipeRefreshLayout|SmartRefreshLayout)$')
# lists, which a refresh layout beside them holds
LISTS = re.compile(r'\.(RecyclerView|AbsListView)$')


class Xml(str):
    """An element's text, and whether it fills the height left (or holds such a view) and whether it
    is (or holds) a toolbar, a list, an empty refresh layout."""
    fill = bar = tabs = list = refresh = False


def include(layout, attrs=''):
    """An <include>: a layout that is no list item has a match_parent root, so it fills."""
    x = Xml('<include layout="@layout/%s"%s/>' % (layout, attrs))
    x.fill = not ITEM.search(layout)
    return x


def weighted(k):
    """A filling child of a vertical LinearLayout: no height of its own, a share of what is left."""
    if k.startswith('<include'):
        x = k.replace('<include ', '<include android:layout_width="match_parent" android:layout_height="0dp" '
                      'android:layout_weight="1" ', 1)
    else:
        x = k.replace('android:layout_height="wrap_content"', 'android:layout_height="0dp" android:layout_weight="1"', 1)
    x = Xml(x)
    x.fill, x.bar, x.tabs, x.list = k.fill, k.bar, k.tabs, k.list
    return x


def in_refresh(kids):
    """An empty refresh layout beside one list (the one that fills, where there are more) holds it, in
    the list's place and with its height and weight, so that a pull on the list reaches it."""
    lists = [k for k in kids if k.list]
    lists = [k for k in lists if k.fill] if len(lists) > 1 else lists
    refresh = [k for k in kids if k.refresh]
    if len(lists) != 1 or len(refresh) != 1:
        return kids
    lst, r = lists[0], refresh[0]
    size = re.search(r' android:layout_height="[^"]*"(?: android:layout_weight="[^"]*")?', lst).group()
    x = Xml('%s>\n%s\n</%s>' % (r.replace(' android:layout_height="0dp"', size, 1)[:-2],
                                lst.replace(size, ' android:layout_height="match_parent"', 1), r[1:r.index(' ')]))
    x.fill, x.bar = lst.fill, lst.bar
    return [x if k is lst else k for k in kids if k is not r]


def by_prefix(name):
    head = re.split(r'_|(?<=[a-z])(?=[A-Z])', name)[0].lower()
    for ps, t in PREFIX:
        if head in ps.split('|'):
            return FRAMEWORK[t]
    return 'android.view.View'


def idattr(i):
    return ('android:id', '@android:id/' + i[8:] if i.startswith('android:') else '@+id/' + i)


class LayoutWriter:
    def __init__(self, cls, vbs, orphans):
        self.cls, self.vbs, self.orphans = cls, vbs, orphans
        self.problems, self.cur = [], None
        self.words = set()  # ids of texts that the code makes clickable and never fills
        self.rows = set()  # ids of LinearLayouts that the code fills with a row of weighted views
        self.tapped_layouts = set()  # layouts whose inflated view the code makes clickable as a whole
        self.tapped_rows = set()  # layouts the code taps as a row (item click, itemView listener)
        self.uses, self.setup_uses = {}, {}  # layout -> id -> what the code does with the view (layout_uses)
        self.placeholder = False  # whether a layout shows the placeholder image

    def view_type(self, types, name, where):
        t = None
        types = [SUPPORT.get(x, x) for x in types if x and x.lstrip('~') != 'android.view.View']
        strong = [x for x in types if not x.startswith('~')]
        for x in strong or [x[1:] for x in types]:
            if t and x != t and t not in self.cls.supers(x) and x not in self.cls.supers(t):
                self.problems.append('%s: id %s is looked up as %s and as %s' % (where, name, t, x))
            t = self.cls.more_specific(t, x)
        if t is None:
            return by_prefix(name)
        c = self.cls.concrete(t)
        if c is None:
            self.problems.append('%s: %s is abstract with no concrete subclass (id %s)' % (where, t, name))
            return 'android.view.View'
        i = self.cls.info.get(c)
        if i and not i[2]:
            self.problems.append('%s: %s has no (Context, AttributeSet) constructor (id %s)' % (where, c, name))
        return c

    def is_label(self, fq):
        sup = self.cls.supers(fq)
        return 'android.widget.TextView' in sup and 'android.widget.EditText' not in sup

    def is_group(self, fq):
        sup = self.cls.supers(fq)
        return not any(NO_KIDS.search(t) for t in sup) and \
            any(t == 'android.view.ViewGroup' or VIEWGROUPS.search(t) for t in sup)

    def binary_name(self, fq):
        """a.b.Outer.Inner -> a.b.Outer$Inner, where a.b.Outer is a class."""
        parts = fq.split('.')
        for k in range(1, len(parts)):
            outer = '.'.join(parts[:k])
            if outer in self.cls.info or os.path.isfile(os.path.join(BASE, 'target/classes', *parts[:k]) + '.class'):
                return outer + '$' + '$'.join(parts[k:])
        return fq

    def el(self, fq, attrs, kids=(), root=False, wrap=True):
        """One element; fq None is a LinearLayout."""
        fq = fq or 'android.widget.LinearLayout'
        tag = tag_of(self.binary_name(fq))
        a = [('xmlns:android', 'http://schemas.android.com/apk/res/android')] if root else []
        if '$' in tag:
            a.append(('class', tag))
            tag = 'view'
        tall = root and not ITEM.search(self.cur or '')
        a += [('android:layout_width', 'match_parent'),
              ('android:layout_height', 'match_parent' if tall else 'wrap_content')]
        if tag in ('LinearLayout', 'RadioGroup'):
            row = any(k == 'android:id' and v.split('/')[-1] in self.rows for k, v in attrs)
            a.append(('android:orientation', 'horizontal' if row else 'vertical'))
        a += attrs
        if re.search(r'(Button|CheckBox|Switch|SwitchCompat)$', tag):
            a.append(('android:text', ([v.split('/')[-1] for k, v in attrs if k == 'android:id'] or ['OK'])[0]))
        elif self.is_label(fq) and any(k == 'android:id' and v.split('/')[-1] in self.words for k, v in attrs):
            # a text the code makes clickable and never fills: its word is its id, as a button's
            a.append(('android:text', [v.split('/')[-1] for k, v in attrs if k == 'android:id'][0]))
        kids = [k if isinstance(k, Xml) else Xml(k) for k in kids]
        if fq in self.orphans and self.is_group(fq):
            kids += self.plain_kids(self.orphans[fq], fq)
        if kids and not self.is_group(fq):
            self.problems.append('%s: %s takes no children; left out: %s' % (self.cur, fq, ' '.join(
                re.findall(r'android:id="@\+?(?:android:)?id/(\w+)"', '\n'.join(kids)))))
            kids = []
        if kids and (ONE_CHILD.search(fq) or (root and wrap and STACKING.search(fq))):
            kids = [self.el(None, [], kids)]
            if tall and not ONE_CHILD.search(fq):
                # a screen's list of views has the screen's height to share
                kids = [Xml(kids[0].replace('android:layout_height="wrap_content"', 'android:layout_height="match_parent"', 1))]
        if tag == 'LinearLayout':
            # the toolbar first; the views filled at run time share the height left (a tab host holds
            # its tabs' content only when no container beside it does)
            beside = any(k.fill and not k.tabs for k in kids)
            kids = [weighted(k) if k.fill and not (k.tabs and beside) else k for k in sorted(kids, key=lambda k: not k.bar)]
        kids = in_refresh(kids)
        name = ([v.split('/')[-1] for k, v in attrs if k == 'android:id'] or [''])[0]
        tapped = name in TAPPED or any(k == 'android:tag' and '%s/%s' % (self.cur, v) in TAPPED for k, v in attrs) or \
            self.cur in self.tapped_layouts and 'android.widget.ImageView' in self.cls.supers(fq)
        sup, use = self.cls.supers(fq), self.uses.get(self.cur, {}).get(name, set())
        if tapped and not kids and not re.search(r'(Button|CheckBox|Switch|SwitchCompat)$', tag) and \
                not self.is_label(fq):
            # a tapped view with nothing in it: an icon's size
            a += [('android:minWidth', '24dp'), ('android:minHeight', '24dp')]
            if self.cur in self.tapped_layouts and 'android.widget.ImageView' in sup and not use & {'image', 'read'}:
                # an image the code never gives one, in a view tapped as a whole (a toolbar's): a placeholder
                a.append(('android:src', '@drawable/' + PLACEHOLDER))
                self.placeholder = True
        if self.cur in self.tapped_rows and 'android.widget.CompoundButton' in sup and \
                not self.setup_uses.get(self.cur, self.uses.get(self.cur, {})).get(name, set()) & {'click', 'listen', 'read'}:
            # a choice the code only sets, in a row it taps as a whole, leaves the tap to the row
            a += [('android:clickable', 'false'), ('android:focusable', 'false')]
        if 'android.widget.EditText' in sup and 'click' in use and not use & {'listen', 'read'}:
            # a field the code only taps (to open another screen) takes no focus, so one tap is a click
            a.append(('android:focusable', 'false'))
        if 'com.google.android.material.tabs.TabLayout' in sup and \
                re.search(r'setPadding\w*\s*\(\s*getChildAt\s*\(\s*0\s*\)', getattr(self.cls.src_of.get(fq), 'code', '')):
            # a tab row that pads its strip to centre its end tabs scrolls: a fixed row squeezes its tabs into what is left
            a += [('xmlns:app', 'http://schemas.android.com/apk/res-auto'), ('app:tabMode', 'scrollable')]
        blank = not tall and (fq == 'android.view.View' or not kids and BLANK.search(fq))
        if blank:
            # a plain View or an empty scroller shows nothing (wrap_content would take all the height)
            a[a.index(('android:layout_height', 'wrap_content'))] = ('android:layout_height', '24dp' if tapped else '0dp')
        head = '<%s %s' % (tag, ' '.join('%s="%s"' % kv for kv in a))
        x = Xml(head + ('/>' if not kids else '>\n%s\n</%s>' % ('\n'.join(kids), tag)))
        x.fill = not blank and self.fills(fq, name, attrs) or any(k.fill for k in kids)
        x.bar = bool(any(BARS.search(t) for t in self.cls.supers(fq)) or BAR_ID.search(name) or any(k.bar for k in kids))
        x.tabs = any(t.endswith('.TabHost') for t in self.cls.supers(fq))
        x.list = any(LISTS.search(t) for t in sup)
        x.refresh = blank and any(t.endswith('.SwipeRefreshLayout') for t in sup)
        return x

    def fills(self, fq, name, attrs):
        """Whether a view takes the height the code gives it at run time: a bare FrameLayout (a fragment
        or content container, unless its id names a part: a bar, title, tip ..., or is a framework widget's
        own part as a tab host's tabcontent), a pager, tab host, list, scroller, web view or preview, or a
        view that draws itself (a View subclass of no framework widget: View's own measure takes all the
        height offered); not a view whose class measures itself (onMeasure)."""
        sup = self.cls.supers(fq)
        if re.search(r'\bonMeasure\s*\(', getattr(self.cls.src_of.get(fq), 'code', '')):
            return False
        if fq == 'android.widget.FrameLayout':
            return not PART_ID.search(name) and ('android:id', '@android:id/' + name) not in attrs
        return any(FILLS.search(t) for t in sup) or (sup[-1] == 'android.view.View' and not any(
            t.startswith('android.') or re.search(r'\bonMeasure\s*\(', getattr(self.cls.src_of.get(t), 'code', ''))
            for t in sup[:-1]))

    def plain_kids(self, ids, where, skip=()):
        out = []
        for (i, andr), types in sorted(ids.items()):
            if i in skip:
                continue
            out.append(self.el(self.view_type(types, i, where),
                               [('android:id', ('@android:id/' if andr else '@+id/') + i)]))
        return out

    def vb_kids(self, b, seen):
        out = []
        for i, t, inc in b.ids:
            ib = self.vbs.get(inc)
            if inc and ib and inc not in seen and not ib.merge:
                kids = self.vb_kids(ib, seen | {inc})
                rt = ib.root if ib.root != 'android.view.View' or not kids else None
                out.append(self.el(rt, [idattr(i)], kids))
            elif inc in self.db_layout:
                # a data binding's layout, included: its binding needs the tagged root
                out.append(include(self.db_layout[inc], ' android:id="%s"' % idattr(i)[1]))
            else:
                out.append(self.el(self.view_type([t], i, b.fq) if not inc else None, [idattr(i)]))
        return out

    def view_binding(self, b, extra):
        kids = self.vb_kids(b, {b.fq}) + self.plain_kids(extra, b.fq, {i.split(':')[-1] for i, _, _ in b.ids})
        if b.merge:
            return '<merge %s>\n%s\n</merge>' % (ANDROID_NS, '\n'.join(kids))
        root = b.root if b.root != 'android.view.View' or not kids else None
        return self.el(root, [], kids, root=True)

    def data_binding(self, name, d, extra):
        id_of = {k: i for i, k in d.ids.items()}
        inc = {k: n for lst in d.includes.values() for k, n in lst}
        nodes = []
        for k in range(1, d.count):
            if k in inc or (k not in d.types and k not in id_of):
                continue
            a = [idattr(id_of[k])] if k in id_of else []
            if k not in id_of or k in d.includes:
                a.append(('android:tag', 'binding_%d' % k))
            kids = [include(n) for _, n in d.includes.get(k, [])]
            nodes.append(self.el(d.types.get(k) if k in d.types else self.view_type([], id_of[k], d.fq), a, kids))
        nodes += [include(n) for _, n in d.includes.get(0, [])]
        nodes += self.plain_kids(extra, d.fq, {i.split(':')[-1] for i in d.ids})
        a = [('android:tag', 'layout/%s_0' % name)]
        if 0 in id_of:
            a.insert(0, idattr(id_of[0]))
        return self.el(d.types.get(0), a, nodes, root=True, wrap=False)

    def plain(self, name, ids, tag=None):
        return self.el(None, [('android:tag', tag)] if tag else [], self.plain_kids(ids, name), root=True)


# ---------------------------------------------------------------------------------------------
# Nesting: radio groups take the buttons the code checks or tells apart by the checked id;
# wrappers take the view they are named for
# ---------------------------------------------------------------------------------------------

RIDX = r'[\w.]*R\.id\.(\w+)'
CHECKED = r'(?:getCheckedRadioButtonId\s*\(\s*\)|checkedRadioButtonId\b)'
# groups whose checked id the code hands on and compares elsewhere: (layout, group) -> buttons
RADIO_KIDS = {('photo_view_add_graph_tool_bar', 'rg_graph_type'): ['rb_rectangle', 'rb_circle', 'rb_arrow']}


def param_names(params):
    """Names of the parameters in a (Java or Kotlin) parameter list or lambda header."""
    out = []
    for p in params.split(','):
        p = re.sub(r'@\w+\s*', '', p).split(':')[0].split()
        out.append(p[-1] if p else '_')
    return out


def fun_scopes(s, name, k):
    """(body, name of parameter k) of each function called name in s."""
    out = []
    for m in re.finditer(r'(?:\bfun\s+|[\w>\]]\s+)%s\s*\(' % re.escape(name), s.code):
        args, end = call_args(s.code, m.end() - 1)
        if k < len(args) and re.match(r'\s*(?::\s*[\w.?]+\s*)?\{', s.code[end:]):
            out.append((block_after(s.code, end), param_names(s.code[args[k][0]:args[k][1]])[0]))
    return out


def compared(text, expr):
    """Ids that text compares with what expr (a regex) gives: ==, !=, when, switch."""
    out = re.findall(expr + r'\s*[!=]=\s*' + RIDX, text) + re.findall(RIDX + r'\s*[!=]=\s*' + expr, text)
    for m in re.finditer(r'\b(?:when|switch)\s*\(\s*' + expr + r'\s*\)\s*\{', text):
        for b in re.findall(r'(?m)^\s*(?:case\s+)?((?:[\w.]*R\.id\.\w+\s*,\s*)*[\w.]*R\.id\.\w+)\s*(?:->|:)',
                            block_after(text, m.end() - 1)):
            out += re.findall(RIDX, b)
    return out


def radio_buttons(s, gid, fields):
    """Ids of the buttons that s checks in the group gid or compares with its checked id (its own
    lookups, a binding's fields, a listener's parameters and the functions it hands them to)."""
    code = s.code
    names = set(re.findall(r'\b(\w+)\s*(?::\s*[\w.<>?]+\s*)?=\s*(?:by\s+lazy\s*\{\s*)?[^;\n=]*?\(\s*[\w.]*R\.id\.'
                           + gid + r'\s*\)', code)) | set(fields)
    if not names and not re.search(r'R\.id\.%s\b' % gid, code):
        return []
    group = r'(?<![\w$])(?:%s)\s*[?!]*\.\s*' % '|'.join(
        [r'\b%s\b' % re.escape(n) for n in sorted(names)] + [r'[\w.]*R\.id\.%s\s*\)(?:\s*as\??\s*[\w.]+)?' % gid])
    out = re.findall(group + r'check\s*\(\s*' + RIDX, code) + compared(code, group + CHECKED)
    scopes = []  # (text, checked-id name, group parameter name)
    for m in re.finditer(r'\b(\w+)\s*(?::\s*Int\??\s*)?=\s*' + group + CHECKED, code):
        f = s.enclosing(m.start(), 'fun')
        scopes.append((code[f[0]:f[1]] if f else code, m.group(1), None))
    for m in re.finditer(group + r'setOnCheckedChangeListener\s*([({])', code):
        if m.group(1) == '{':
            text = block_after(code, m.end() - 1)
        else:
            args, _ = call_args(code, m.end() - 1)
            text = code[args[0][0]:args[0][1]] if args else ''
        mh = re.match(r'\s*[{(]?([^{}()]*?)\)?\s*->', text)
        mo = re.search(r'\bonCheckedChanged\s*\(([^)]*)\)', text)
        mf = re.match(r'\s*(?:this)?\s*::\s*(\w+)\s*$', text)
        if mh or mo:
            p = param_names((mh or mo).group(1))
            if len(p) == 2:
                scopes.append((text, p[1], p[0]))
        elif mf:
            scopes += [(b, n, None) for b, n in fun_scopes(s, mf.group(1), 1)]
        elif text.strip() == 'this':
            scopes += [(b, n, None) for b, n in fun_scopes(s, 'onCheckedChanged', 1)]
    for text, checked, grp in list(scopes):
        # a function the listener hands the checked id to
        for m in re.finditer(r'(?<![\w.])(\w+)\s*\(', text):
            args, _ = call_args(text, m.end() - 1)
            k = [i for i, (a, b) in enumerate(args) if text[a:b].strip() == checked]
            if k and m.group(1) not in ('if', 'when', 'switch', 'onCheckedChanged'):
                scopes += [(b, n, None) for b, n in fun_scopes(s, m.group(1), k[0])]
    for text, checked, grp in scopes:
        if checked != '_':
            out += compared(text, r'(?<![\w.])%s\b' % re.escape(checked))
        if grp and grp != '_':
            out += compared(text, r'(?<![\w$.])%s\s*[?!]*\.\s*%s' % (re.escape(grp), CHECKED))
    return [i for k, i in enumerate(out) if i not in out[:k] and i != gid]


def nest_in_wrappers(files):
    """Puts into each empty one-child wrapper (ShadowLayout, CardView) of the generated layouts the
    looked-up view that bears its name after the prefix (tv_audit_issue into sl_audit_issue): the
    code shows and hides the wrapper for its content."""
    for rel in sorted(files):
        x = files[rel]
        if not rel.startswith('layout/') or not isinstance(x, str):
            continue
        for mw in list(re.finditer(r'\n<([\w.$]*(?:ShadowLayout|CardView))\b[^<>]*android:id="@\+id/[a-z]+_(\w+)"[^<>]*/>', x)):
            kids = list(re.finditer(r'\n<[\w.$]+\b[^<>]*android:id="@\+id/[a-z]+_%s"[^<>]*/>' % mw.group(2), x))
            kids = [k for k in kids if k.group() != mw.group()]
            if len(kids) != 1 or mw.group() not in x:
                continue
            kid = kids[0].group()
            x = x.replace(kid, '', 1)
            x = x.replace(mw.group(), '%s>%s\n</%s>' % (mw.group()[:-2], kid, mw.group(1)), 1)
        files[rel] = x


def fill_radio_groups(files, srcs, w, bind_layout, vbs):
    """Puts into each empty RadioGroup of the generated layouts the buttons the code checks or
    tells apart by the group's checked id; in a layout with one group, also the RadioButtons the
    code looks up there. A group the code tells one button of from the rest gets a second button
    for the rest (radio_pass -> radio_not_pass). Groups the code fills itself stay empty."""
    users = collections.defaultdict(set)  # layout -> sources that inflate or bind it
    for s in srcs:
        for _, k, t, n in rrefs(s):
            if t == 'layout' and k != 'android':
                users[n].add(s)
        for m in set(re.findall(r'\b([A-Z]\w*Binding\w*)\b', s.code)):
            L = bind_layout.get(w.cls.resolve(m, s))
            if L:
                users[L].add(s)
    fields = collections.defaultdict(set)  # group id -> names a binding gives its view
    for b in vbs.values():
        for i, f in re.findall(r'id\s*=\s*[\w.]*R\.id\.(\w+)\s*;\s*(?:final\s+)?[\w.<>]+\s+(\w+)\s*=', b.src.code):
            fields[i].add(f)
    group_tags = {t for t in FRAMEWORK.values() if 'android.widget.RadioGroup' in w.cls.supers(t)} | \
        {c for c in w.cls.info if 'android.widget.RadioGroup' in w.cls.supers(c)}
    group_tags = '|'.join(re.escape(tag_of(w.binary_name(t))) for t in sorted(group_tags))
    for rel in sorted(files):
        L = rel[7:-4]
        x = files[rel]
        if not rel.startswith('layout/') or not isinstance(x, str):
            continue
        empty = list(re.finditer(r'<(?:%s)\b[^<>]*android:id="@\+id/(\w+)"[^<>]*/>' % group_tags, x))
        if not empty:
            continue
        for mg in empty:
            g = mg.group(1)
            f = fields[g] | {re.sub(r'_([a-z0-9])', lambda m: m.group(1).upper(), g)}
            f |= {'m' + re.sub(r'(?:^|_)([a-z0-9])', lambda m: m.group(1).upper(), g)}
            kids = list(RADIO_KIDS.get((L, g), []))
            for s in sorted(users[L], key=lambda s: s.rel):
                kids += [i for i in radio_buttons(s, g, f) if i not in kids]
            if len(empty) == 1 and len(re.findall(r'<RadioGroup\b', x)) == 1:
                kids += [i for i in re.findall(r'<RadioButton\b[^<>]*android:id="@\+id/(\w+)"', x) if i not in kids]
            if len(kids) == 1:
                kids.append(re.sub(r'([^_]+)$', r'not_\1', kids[0]))
            if not kids:
                continue
            els = []
            for i in kids:
                mb = re.search(r'\n?<[\w.$]+\b[^<>]*android:id="@\+id/%s"[^<>]*/>' % i, x)
                if mb and mb.group().lstrip().startswith('<RadioButton'):
                    x = x[:mb.start()] + x[mb.end():]
                    els.append(mb.group().lstrip('\n'))
                else:
                    els.append(w.el('android.widget.RadioButton', [idattr(i)]))
            x = re.sub(r'<(%s)\b([^<>]*android:id="@\+id/%s"[^<>]*)/>' % (group_tags, g),
                       lambda m: '<%s%s>\n%s\n</%s>' % (m.group(1), m.group(2), '\n'.join(els), m.group(1)), x)
        files[rel] = x


# ---------------------------------------------------------------------------------------------
# Values
# ---------------------------------------------------------------------------------------------

NAMED = {'white': 'FFFFFF', 'black': '212121', 'red': 'E53935', 'green': '43A047', 'blue': '1E88E5',
         'yellow': 'FDD835', 'orange': 'FB8C00', 'purple': '8E24AA', 'gold': 'FFB300',
         'gray': '9E9E9E', 'grey': '9E9E9E', 'gainsboro': 'DCDCDC', 'lightgray': 'D3D3D3',
         'lawngreen': '7CFC00', 'lightblue': 'ADD8E6', 'transparent': '00000000',
         'translucence': '80000000'}


def colour(name, kind='color'):
    """ARGB hex for a name: a colour word in it, else a hue from its hash; backgrounds light, text
    dark, so that text stays readable."""
    words = name.lower().split('_')
    for w in reversed(words):
        if w in NAMED:
            v = NAMED[w]
            if len(v) == 8:
                return v
            m = re.search(r'_([0-9a-f]{2})$', name)
            if m and w != words[-1]:
                return m.group(1).upper() + v
            if w != name:  # base_bg_grey_1, base_bg_grey_2 ...: the same colour a little lighter or darker
                k = (zlib.crc32(name.encode()) % 9 - 4) * 6
                v = ''.join('%02X' % max(0, min(255, int(v[i:i + 2], 16) + k)) for i in (0, 2, 4))
            return 'FF' + v
    h = zlib.crc32(name.encode()) % 360
    light = 0.88 if {'bg', 'background', 'window'} & set(words) else 0.3 if 'text' in words else 0.5
    sat = 0.65
    c = (1 - abs(2 * light - 1)) * sat
    x = c * (1 - abs((h / 60) % 2 - 1))
    r, g, b = [(c, x, 0), (x, c, 0), (0, c, x), (0, x, c), (x, 0, c), (c, 0, x)][int(h // 60) % 6]
    m = light - c / 2
    return 'FF' + ''.join('%02X' % round((v + m) * 255) for v in (r, g, b))


def png(argb, size=8):
    a, r, g, b = (int(argb[i:i + 2], 16) for i in range(0, 8, 2))
    row = b'\0' + bytes([r, g, b, a]) * size
    raw = zlib.compress(row * size, 9)

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) + \
        chunk(b'IDAT', raw) + chunk(b'IEND', b'')


def dimen(name):
    m = re.search(r'_(\d+)$', name)
    n = m.group(1) if m else '16'
    return n + ('sp' if 'text' in name else 'dp')


# bools that switch on the parts the code has (login screens, feedback); the rest stay false
BOOLS = {'show_feedback': 'true', 'login_is_show_by_verify': 'true',
         'login_is_show_app_icon_and_name': 'true', 'login_is_show_background': 'true',
         'login_is_show_get_account_text_link': 'true', 'login_is_show_welcome_guide_page': 'true',
         'login_is_show_custom_splash_default_bg': 'true'}
# strings the code reads as patterns (SimpleDateFormat)
STRINGS = {'calendar_day_name_format': 'EEE'}
# arrays whose items the code compares or indexes by meaning
ARRAYS = {'doc_mark_text_size': ['@string/doc_mark_text_size_small', '@string/doc_mark_text_size_middle',
                                 '@string/doc_mark_text_size_large', '@string/doc_mark_text_size_extra_large'],
          'doc_add_link_type_array': ['drawing', 'file', 'url'],
          'building_statis_time_scope': ['@string/this_week', '@string/last_week', '@string/this_month',
                                         '@string/last_month', '@string/custom'],
          'login_welcome_guide_title_array': 4, 'login_welcome_guide_message_array': 4}
# extra attributes a view needs for its job: (layout, id) -> attributes
VIEW_ATTRS = {('doc_activity_edit_text_mark', 'sp_mark_text_size'): [('android:entries', '@array/doc_mark_text_size')]}
STYLES = {'AppTheme': ('Theme.MaterialComponents.Light.NoActionBar', {}),
          'BottomSheetDialogCorner': ('Theme.MaterialComponents.Light.BottomSheetDialog', {}),
          'Base_DialogFullScreen': ('Theme.MaterialComponents.Light.Dialog', {
              'android:windowIsFloating': 'false', 'android:windowNoTitle': 'true'}),
          'Base_LoadingDialog': ('Theme.AppCompat.Light.Dialog', {}),
          'CommonCardView': ('CardView', {}),
          'Base_ToolTipLayoutCustomStyle': ('', {}),
          'ToolTipLayoutCustomStyle': ('', {})}
GETTER_FORMAT = {'getColor': 'color', 'getColorStateList': 'color|reference', 'getDimension': 'dimension',
                 'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension',
                 'getLayoutDimension': 'dimension', 'getBoolean': 'boolean', 'getString': 'string',
                 'getText': 'string', 'getNonResourceString': 'string', 'getInt': 'integer',
                 'getInteger': 'integer', 'getFloat': 'float', 'getResourceId': 'reference',
                 'getDrawable': 'reference|color', 'getFraction': 'fraction'}
KEYBOARD = [[('49', '1'), ('50', '2'), ('51', '3'), ('-5', 'DEL')],
            [('52', '4'), ('53', '5'), ('54', '6'), ('-104', 'CLR')],
            [('55', '7'), ('56', '8'), ('57', '9'), ('-100', 'UP')],
            [('46', '.'), ('48', '0'), ('45', '-'), ('-101', 'DOWN')]]
ANIMS = {'bg_dimiss': '<alpha %s android:duration="300" android:fromAlpha="1" android:toAlpha="0"/>',
         'photo_album': '<scale %s android:duration="300" android:fromXScale="0" android:toXScale="1" '
                        'android:fromYScale="0" android:toYScale="1" android:pivotX="50%%" android:pivotY="50%%"/>',
         'slide_in_right': '<translate %s android:duration="300" android:fromXDelta="100%%" android:toXDelta="0"/>',
         'slide_out_right': '<translate %s android:duration="300" android:fromXDelta="0" android:toXDelta="100%%"/>'}


def resources(items):
    return '<resources>\n%s\n</resources>\n' % '\n'.join(items)


def array_sizes(srcs):
    """array name -> items the code indexes (largest index + 1)."""
    out = collections.Counter()
    for s in srcs:
        for m in re.finditer(r'(\w+)\s*(?::[^=\n]*)?(?:=|by\s+lazy\s*\{)[^\n;]*getStringArray\(\s*[\w.]*R\.array\.(\w+)', s.code):
            for k in re.findall(r'\b' + m.group(1) + r'\s*\[\s*(\d+)\s*\]', s.code):
                out[m.group(2)] = max(out[m.group(2)], int(k) + 1)
    return out


def styleables(srcs, refs):
    """styleable -> [(attr, format)] from the TypedArray getters that read them."""
    names = {n for t, n in refs if t == 'styleable'}
    arrays = {n for n in names if not any(n.startswith(o + '_') for o in names if o != n)}
    fmt = {}
    for s in srcs:
        for m in re.finditer(r'\.(get\w+)\s*\(\s*(?:[\w.]*R\.|R\$)styleable\.(\w+)', s.code):
            fmt[m.group(2)] = GETTER_FORMAT.get(m.group(1), 'string')
    out = collections.defaultdict(list)
    for n in sorted(names - arrays):
        a = max((x for x in arrays if n.startswith(x + '_')), key=len)
        attr = n[len(a) + 1:]
        if attr.startswith('android_'):
            attr = 'android:' + attr[8:]
        out[a].append((attr, fmt.get(n, 'string')))
    for a in arrays:
        out.setdefault(a, [])
    return out


def menus(srcs):
    """menu -> [(item id, action view class)] for the items that the inflating file tests."""
    out = collections.defaultdict(dict)
    for s in srcs:
        ms = [n for _, k, t, n in rrefs(s) if t == 'menu' and k != 'android']
        if not ms:
            continue
        for pos, end, name, andr in id_refs(s):
            if andr or not re.match(r'(action|menu)_', name):
                continue
            av = None
            around = s.code[max(0, pos - 120):end + 80]
            if re.search(r'SearchView', around):
                av = s.imports.get('SearchView', 'androidx.appcompat.widget.SearchView')
            for m in ms:
                out[m][name] = out[m].get(name) or av
    return out


# ---------------------------------------------------------------------------------------------
# Format slots and clickable texts
# ---------------------------------------------------------------------------------------------

def call_args(code, op):
    """Spans of the top-level arguments of the call whose '(' is at op, and the end of its ')'."""
    args, depth, a = [], 0, op + 1
    for i in range(op, len(code)):
        c = code[i]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            depth -= 1
            if depth == 0:
                if code[a:i].strip():
                    args.append((a, i))
                return args, i + 1
        elif c == ',' and depth == 1:
            args.append((a, i))
            a = i + 1
    return args, len(code)


def call_around(code, pos):
    """(name, '(' position, start of the receiver chain) of the call whose arguments hold pos."""
    depth = 0
    for i in range(pos - 1, -1, -1):
        c = code[i]
        if c in ')]}':
            depth += 1
        elif c in '([{':
            if depth:
                depth -= 1
                continue
            if c != '(':
                return None
            a = max(0, i - 300)
            m = re.search(r'((?:[\w@]+(?:\(\s*\))?\s*[?!]*\.\s*)*)(\w+)\s*$', code[a:i])
            return (m.group(2), i, a + m.start()) if m else None
    return None


def arg_index(args, pos):
    return next((k for k, (a, b) in enumerate(args) if a <= pos < b), None)


FORMAT_AT = r'(?<![\w.])(?:String\s*\.\s*)?format\s*\(\s*(?:[\w.]*Locale[\w.()]*\s*,\s*)?%s\s*,'


def format_calls(s, name, a=0, b=None):
    """Argument counts of the format calls in s.code[a:b] whose format is the name."""
    out, code = [], s.code
    for m in re.finditer(FORMAT_AT % re.escape(name) + r'|\b%s\s*[?!]*\.\s*format\s*\(' % re.escape(name), code[a:b]):
        op = a + m.end() - 1
        if code[op] == '(':
            out.append(len(call_args(code, op)[0]))
        else:
            args, _ = call_args(code, call_around(code, op)[1])
            out.append(len(args) - arg_index(args, a + m.start() + m.group().rfind(name)) - 1)
    return out


PARAM_FORMATS = {}


def formatted(s, a, b, defs):
    """Argument counts of the format calls that take the text the expression s.code[a:b] gives:
    straight, through the name it is given, or through the parameter it is passed as."""
    code = s.code
    m = re.match(r'\s*[?!]*\.\s*format\s*\(', code[b:])
    if m:
        return [len(call_args(code, b + m.end() - 1)[0])]
    c = call_around(code, a)
    if c:
        args, _ = call_args(code, c[1])
        k = arg_index(args, a)
        if k is None or code[args[k][0]:a].strip() or \
                not re.fullmatch(r'\s*(?:\?:.*|!!\s*)?', code[b:args[k][1]], re.S):
            return []
        if re.match(r'(?:[\w.]*String\s*\.\s*)?format\s*$', code[c[2]:c[1]]):
            ok = k == 0 or (k == 1 and 'Locale' in code[args[0][0]:args[0][1]])
            return [len(args) - k - 1] if ok else []
        out = []
        for s2, op in defs.get(c[0], []) if c[0] != 'getString' else []:
            ps, _ = call_args(s2.code, op)
            mp = re.search(r'(\w+)\s*(?::[^=]*)?(?:=.*)?$', s2.code[ps[k][0]:ps[k][1]].strip(), re.S) \
                if k < len(ps) else None
            if mp and (s2.rel, mp.group(1)) not in PARAM_FORMATS:
                PARAM_FORMATS[s2.rel, mp.group(1)] = format_calls(s2, mp.group(1))
            out += PARAM_FORMATS[s2.rel, mp.group(1)] if mp else []
        return out
    m = re.search(r'(\w+)\s*(?::\s*[\w.]+\??\s*)?=\s*$', statement(s, a))
    f = s.enclosing(a, 'fun') or s.enclosing(a, 'class') or (0, len(code))
    return format_calls(s, m.group(1), f[0], f[1]) if m else []


def format_counts(srcs):
    """string -> the argument counts of the places that format it (getString(id, args...),
    String.format or .format over getString(id))."""
    defs = collections.defaultdict(list)
    for s in srcs:
        for m in re.finditer(r'(?:\bclass|\bfun|[\w>\]]\s)\s*(\w+)\s*\(', s.code):
            defs[m.group(1)].append((s, m.end() - 1))
    out = collections.defaultdict(list)
    for s in srcs:
        code = s.code
        for pos, pkg, t, n in rrefs(s):
            if t != 'string' or pkg == 'android':
                continue
            c = call_around(code, pos)
            if not c or c[0] != 'getString':
                continue
            end = re.compile(r'[\w.$\s]*?\b' + re.escape(n) + r'\b').match(code, pos).end()
            args, after = call_args(code, c[1])
            if code[args[0][0]:args[0][1]].strip() != code[pos:end].strip():
                continue
            # ResourceUtils.getString(id, context, args...)
            skip = 2 if re.search(r'ResourceUtils\s*\.\s*getString\s*$', code[c[2]:c[1]]) else 1
            out[n] += [len(args) - skip] if len(args) > skip else formatted(s, c[2], after, defs)
    return out


CLICK = r'\s*[?!]*\.\s*(?:setOnClickListener|setOnLongClickListener)\s*(?:\(\s*(?!null\s*\))|\{)|' \
        r'\s*[?!]*\.\s*(?:isClickable\s*=\s*true|setClickable\s*\(\s*true)'
TEXT = r'\s*[?!]*\.\s*(?:setText|setHint|append)\s*\(|\s*[?!]*\.\s*(?:text|hint)\s*=(?!=)'


def field_ids(srcs):
    """(binding field name -> the ids it stands for, every id the code names outside android.R)."""
    every = {n for s in srcs for _, _, n, andr in id_refs(s) if not andr}
    by_field = collections.defaultdict(set)
    for n in every:
        by_field[re.sub(r'_([a-zA-Z0-9])', lambda m: m.group(1).upper(), n)].add(n)
    return by_field, every


def view_lookup(s, by_field, every, fields={}):
    """A name in s -> the ids of the views it stands for: R.id.x, a variable given a lookup, a view
    binding's field (fields) or a data binding's (by_field), a synthetic view."""
    named = collections.defaultdict(set)
    for m in re.finditer(r'\b(\w+)\s*(?::\s*[\w.<>?]+\s*)?=\s*(?:by\s+lazy\s*\{\s*)?[^;\n=]*?'
                         r'\(\s*[\w.]*R\.id\.(\w+)\s*\)', s.code):
        named[m.group(1)].add(m.group(2))
    synthetic = 'kotlinx.android.synthetic' in s.code

    def ids_of(h):
        if h.startswith('R.id.'):
            return {h[5:]}
        return named.get(h) or fields.get(h) or by_field.get(h) or ({h} if synthetic and h in every else set())
    return ids_of


def clicked_without_text(srcs, fields):
    """Ids of views that the code makes clickable and never gives a text, by the names the code
    reaches them under: R.id, the name a lookup is given, the binding field, the synthetic view.
    TAPPED gets every id made clickable, also through a view binding's fields (field -> ids) and a
    lookup's own result."""
    by_field, every = field_ids(srcs)
    clicked, texted = set(), set()
    for s in srcs:
        code = s.code
        ids_of = view_lookup(s, by_field, every)
        for m in re.finditer(r'(?<![\w$])(\w+)(?:\s*\))?(?=' + CLICK + ')', code):
            clicked |= ids_of(m.group(1))
            TAPPED.update(fields.get(m.group(1), ()))
        TAPPED.update(re.findall(r'R\.id\.(\w+)\s*\)(?=' + CLICK + ')', code))
        for m in re.finditer(r'(?<![\w$])(\w+)(?:\s*\))?(?=' + TEXT + ')', code):
            texted |= ids_of(m.group(1))
        for m in re.finditer(r'(?<![\w$])(\w+)(?:\s*\))?\s*[?!]*\.\s*(?:apply|run|also|let)\s*\{', code):
            if re.search(r'(?<![\w.])(?:text|hint)\s*=(?!=)|(?<![\w.])set(?:Text|Hint)\s*\(|\bit\.(?:text\s*=|setText)',
                         block_after(code, m.end() - 1)):
                texted |= ids_of(m.group(1))
        for m in re.finditer(r'\b(?:setText|setHint)\s*\(\s*(?:this\s*\.\s*)?([\w.]*R\.id\.)?(\w+)\s*,', code):
            texted |= {m.group(2)} if m.group(1) else ids_of(m.group(2))
        for m in re.finditer(r'(?:addChildClickViewIds|addOnClickListener|addOnLongClickListener|@OnClick)'
                             r'\s*\(\s*\{?([^)]*)\)', code):
            clicked.update(re.findall(r'R\.id\.(\w+)', m.group(1)))
    TAPPED.update(clicked)
    return clicked - texted


def tapped_layouts(srcs):
    """Layouts whose inflated view the code makes clickable as a whole (a toolbar's sync view): an
    image in them that shows nothing has an icon's size."""
    out = set()
    for s in srcs:
        for m in re.finditer(r'\b(\w+)\s*(?::\s*[\w.<>?]+\s*)?=\s*(?:[^;\n]|\n\s*\.)*?\binflate\s*\(\s*[\w.]*R\.layout\.(\w+)', s.code):
            if re.search(r'(?<![\w$.])%s(?:\s*\))?(?=%s)' % (m.group(1), CLICK), s.code):
                out.add(m.group(2))
    return out


# ---------------------------------------------------------------------------------------------
# What the code does with a layout's views: rows it taps as a whole, and per id whether it taps,
# listens to, reads or gives an image to the view
# ---------------------------------------------------------------------------------------------

USES = {'click': r'(?:setOnClickListener|setOnLongClickListener)\s*(?:\(\s*(?!null\s*\))|\{)|isClickable\s*=\s*true|'
                 r'setClickable\s*\(\s*true',
        'listen': r'(?:setOn(?!(?:Long)?Click)\w*Listener|add\w*Listener|doAfterTextChanged|doOnTextChanged|'
                  r'doBeforeTextChanged)\s*(?:\(\s*(?!null\s*\))|\{)|on\w+Listener\s*=(?!=)(?!\s*null\b)',
        'read': r'(?:text|isChecked|checkedRadioButtonId)\b(?!\s*=(?!=))|(?:getText|isChecked|requestFocus)\s*\(',
        'image': r'(?:setImage\w*|setBackground\w*)\s*\(|(?:background|imageDrawable|imageBitmap)\s*=(?!=)'}
DOT = r'\s*[?!]*\.\s*'
ITEM_CLICK = DOT + r'(?:setOnItemClickListener\s*(?:\(\s*(?!null\s*\))|\{)|onItemClickListener\s*=(?!=)(?!\s*null\b))'
USE_AT = re.compile(r'(?<![\w$])(R\.id\.\w+(?=\s*\))|\w+)(?:\s*\))?' + DOT + '(?:%s|(?P<block>(?:apply|run|also|let)\s*\{))'
                    % '|'.join('(?P<%s>%s)' % kv for kv in USES.items()))
BARE = {k: re.compile(r'(?<![\w.$])(?:(?:it|this)' + DOT + ')?(?:' + p + ')') for k, p in USES.items()}
ROW_TAP = re.compile(r'(?<![\w$])(?:itemView|convertView)(?:\s*\))?' + DOT + '(?:' + USES['click'] + ')|'
                     r'(?<![\w.$])(?:this\s*\.\s*)?setOnItemClickListener\s*[({]')


def view_uses(s, by_field, every, fields):
    """id -> what the code of s does with the view: 'click', 'listen', 'read' (also a view handed
    to a call), 'image'; by the names it reaches the view under, as clicked_without_text does."""
    code, out = s.code, collections.defaultdict(set)
    ids_of = view_lookup(s, by_field, every, fields)
    for m in USE_AT.finditer(code):
        ids = ids_of(m.group(1))
        if ids:
            # in an apply/run/also/let block the calls with no receiver (or it/this) are the view's
            blk = block_after(code, m.end() - 1) if m.lastgroup == 'block' else ''
            for k in [m.lastgroup] if not blk else [k for k, p in BARE.items() if p.search(blk)]:
                for i in ids:
                    out[i].add(k)
    for m in re.finditer(r'[(,]\s*(?:\w+' + DOT + r')*(\w+)\s*(?=[,)])', code):
        ids = ids_of(m.group(1)) if not re.search(r'\bR' + DOT + r'id\b', m.group()) else ()
        c = ids and call_around(code, m.end())
        if c and not re.match(r'[A-Z]|(?:super|this)$', c[0]):  # a holder's or binding's constructor only keeps it
            for i in ids:
                out[i].add('read')
    return out


def layout_uses(srcs, cls, bind_layout, fields):
    """(layouts whose view the code taps as a row: an item click of the adapter or list that shows
    it, or its itemView's click listener; layout -> id -> what the code naming the layout does with
    the view, and layout -> the same with the code that sets up its adapter)."""
    by_field, every = field_ids(srcs)
    uses = {s.rel: view_uses(s, by_field, every, fields) for s in srcs}
    classes_in = collections.defaultdict(list)
    for fq, s in cls.src_of.items():
        classes_in[s.rel].append(fq)
    # class name -> (source, variable) where an instance is made or a variable of the class declared;
    # per source the names given an item click listener, and list -> the adapters it is given
    made, clicked, shows = collections.defaultdict(list), {}, {}
    for s in srcs:
        for m in re.finditer(r'\b(\w+)\s*(?::[^=;\n]*)?(?:=|by\s+lazy\s*\{)\s*(?:new\s+)?([A-Z]\w*)\s*(?:<[^<>()]*>)?\s*\(|'
                             r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z]\w*)|\b([A-Z]\w*)(?:<[^;=(){}]*>)?\s+(\w+)\s*[;=]', s.code):
            g = m.groups()
            made[g[1] or g[3] or g[4]].append((s, g[0] or g[2] or g[5]))
        clicked[s.rel] = set(re.findall(r'(?<![\w$])(\w+)' + ITEM_CLICK, s.code))
        shows[s.rel] = collections.defaultdict(set)
        for m in re.finditer(r'(\w+)' + DOT + r'(?:adapter\s*=\s*|setAdapter\s*\(\s*)(\w+)', s.code):
            shows[s.rel][m.group(2)].add(m.group(1))
    rows, files, setup = set(), collections.defaultdict(set), collections.defaultdict(set)
    for s in srcs:
        refs = [(p, n) for p, _, t, n in rrefs(s) if t == 'layout']
        refs += [(m.start(), bind_layout.get(cls.resolve(m.group(1), s))) for m in re.finditer(r'\b([A-Z]\w*Binding\w*)\b', s.code)]
        sups = {sup for fq in classes_in[s.rel] for sup in cls.supers(fq)[1:] if sup in cls.src_of}
        classes = [b for b in s.blocks() if block_kind(b[2]) == 'class']

        def inner(pos):
            """The innermost class whose header or body holds pos."""
            return ([b for b in classes if b[3] <= pos < b[1]] or [None])[-1]
        for pos, L in refs:
            if not L:
                continue
            files[L] |= {s.rel} | {cls.src_of[sup].rel for sup in sups}
            blk = inner(pos)
            if not blk:
                continue
            mc = re.search(r'\b(?:class|object)\s+(\w+)', blk[2])
            mv = re.search(r'\b(\w+)\s*(?::[^=;\n]*)?=\s*(?:object\s*:|new\b)', blk[2])
            own = cls.supers(s.pkg + '.' + mc.group(1))[1:] if mc else []
            if any(inner(m.start()) == blk for m in ROW_TAP.finditer(s.code, blk[3], blk[1])) or \
                    any(sup in cls.src_of and ROW_TAP.search(cls.src_of[sup].code) for sup in own):
                rows.add(L)
            for s2, v in made.get(mc.group(1), []) if mc else [(s, mv.group(1))] if mv else []:
                setup[L].add(s2.rel)
                if v in clicked[s2.rel] or shows[s2.rel][v] & clicked[s2.rel]:
                    rows.add(L)

    def merged(rels):
        out = collections.defaultdict(set)
        for r in rels:
            for i, k in uses[r].items():
                out[i] |= k
        return out
    return rows, {L: merged(f) for L, f in files.items()}, {L: merged(files[L] | f) for L, f in setup.items()}


# ---------------------------------------------------------------------------------------------
# Main
# ---------------------------------------------------------------------------------------------

def main():
    if not os.path.isdir(AARS):
        sys.exit('genres.py: %s is missing; build once so that the AARs are unpacked' % AARS)
    srcs = load_sources()
    cls = Classes(srcs)
    have = aar_resources()
    LIBRARY_IDS.update(k for k in have if k[0] == 'id')
    refs, pkgs = {}, set()
    for s in srcs:
        for _, pkg, t, n in rrefs(s):
            if pkg != 'android' and t in RTYPES:
                refs.setdefault((t, n), set()).add(s.rel)
                pkgs.add(pkg)
    refs.setdefault(('string', 'app_name'), set())

    def need(t):
        return sorted(n for tt, n in refs if tt == t and ((tt, n) not in have or n == 'app_name'))
    files = {}
    defined = set()

    def put(t, n):
        defined.add((t, n))

    # layouts
    vbs = view_bindings(srcs, cls)
    dbs, untyped = data_bindings(srcs, cls)
    skip = {b.src.rel for b in vbs.values()} | {cls.src_of[d.fq].rel for d in dbs.values()}
    bind_layout = {}
    for b in vbs.values():
        if b.layouts:
            bind_layout[b.fq] = b.layouts[0]
    for L, d in dbs.items():
        bind_layout[d.fq] = L
        if cls.info[d.fq][0]:
            bind_layout.setdefault(cls.info[d.fq][0], L)
    bound = {L: {i for i, _, _ in b.ids} for b in vbs.values() for L in b.layouts}
    plain, orphans, class_main = plain_lookups(srcs, cls, skip, bind_layout, bound)
    # ids that a class looks up in a layout its base class or subclass inflates
    for c, ids in list(orphans.items()):
        rel = set()
        for sup in cls.supers(c)[1:]:
            rel |= class_main.get(sup, set())
        stack = list(cls.subs.get(c, []))
        while stack:
            x = stack.pop()
            rel |= class_main.get(x, set())
            stack += cls.subs.get(x, [])
        for L in rel:
            for k, v in ids.items():
                plain[L][k] += v
    # kotlinx.android.synthetic: the layout's views are the snake_case names the file uses
    for s in srcs:
        for L in re.findall(r'^\s*import\s+kotlinx\.android\.synthetic\.main\.(\w+)\.\*', s.code, re.M):
            for n in set(re.findall(r'(?<![\w.])([a-z][a-z0-9]*(?:_[a-z0-9]+)+)\b(?!\s*\()', s.code)):
                plain[L][(n, False)].append(None)
    included = {n for d in dbs.values() for lst in d.includes.values() for _, n in lst} | untyped
    w = LayoutWriter(cls, vbs, orphans)
    fields = collections.defaultdict(set)
    for b in vbs.values():
        for f, i in b.fields.items():
            fields[f].add(i)
    for L_, d in dbs.items():
        for f, i in db_fields(d, cls, L_).items():
            fields[f].add(i)
    w.words = clicked_without_text(srcs, fields)
    w.tapped_layouts = tapped_layouts(srcs)
    w.tapped_rows, w.uses, w.setup_uses = layout_uses(srcs, cls, bind_layout, fields)
    w.rows = row_views(srcs, fields)
    # abstract data-binding class -> the layout its inflate calls name (an included view binding of that type)
    w.db_layout = {}
    for s_ in srcs:
        m = re.search(r'inflateInternal\s*\([^;]*?layout\.(\w+)', s_.code)
        mc = re.search(r'\bclass\s+(\w+)', s_.code)
        if m and mc:
            w.db_layout[s_.pkg + '.' + mc.group(1)] = m.group(1)
    for L_, d_ in dbs.items():
        for sup in cls.supers(d_.fq):
            w.db_layout.setdefault(sup, L_)
    vb_of = {L: b for b in vbs.values() for L in b.layouts}
    kinds = collections.Counter()
    for L in need('layout'):
        extra = plain.get(L, {})
        w.cur = L
        if L in dbs:
            x, k = w.data_binding(L, dbs[L], extra), 'data binding'
        elif L in vb_of:
            x, k = w.view_binding(vb_of[L], extra), 'view binding'
        else:
            x, k = w.plain(L, extra, 'layout/%s_0' % L if L in included else None), 'plain' if extra else 'plain, no ids'
        for (lay, i), attrs in VIEW_ATTRS.items():
            if lay == L:
                x = re.sub(r'(android:id="@\+id/%s")' % i, lambda m: m.group(1) + ''.join(' %s="%s"' % a for a in attrs), x)
        kinds[k] += 1
        files['layout/%s.xml' % L] = x + '\n'
        put('layout', L)
    fill_radio_groups(files, srcs, w, bind_layout, vbs)
    nest_in_wrappers(files)
    for m in re.findall(r'@\+id/(\w+)', '\n'.join(v for v in files.values())):
        put('id', m)

    # menus
    for m, items in menus(srcs).items():
        if ('menu', m) in have:
            continue
        body = []
        for i, av in sorted(items.items()):
            a = ' app:actionViewClass="%s"' % av if av else ''
            body.append('<item android:id="@+id/%s" android:title="%s"%s/>' % (i, i, a))
            put('id', i)
        files['menu/%s.xml' % m] = '<menu %s xmlns:app="http://schemas.android.com/apk/res-auto">\n%s\n</menu>\n' % (
            ANDROID_NS, '\n'.join(body))
        put('menu', m)
    for m in need('menu'):
        if ('menu', m) not in defined:
            files['menu/%s.xml' % m] = '<menu %s/>\n' % ANDROID_NS
            put('menu', m)

    # values
    v = {}
    # a string the code formats keeps its name and gets a slot for each argument it is given
    # (the fewest where places differ, as a missing argument throws)
    slots = format_counts(srcs)
    v['strings'] = ['<string name="%s">%s</string>' % (n, STRINGS.get(n) or n + ''.join(
        ' %%%d$s' % (k + 1) for k in range(min(slots.get(n) or [0])))) for n in need('string')]
    for n, ks in sorted(slots.items()):
        if len(set(ks)) > 1:
            w.problems.append('string %s is formatted with %s arguments' % (n, sorted(set(ks))))
    lay_ids = {n for t, n in defined if t == 'id' and ('id', n) not in have}
    v['ids'] = ['<item type="id" name="%s"/>' % n for n in sorted(set(need('id')) | lay_ids)]
    v['colors'] = ['<color name="%s">#%s</color>' % (n, colour(n)) for n in need('color')]
    v['dimens'] = ['<dimen name="%s">%s</dimen>' % (n, dimen(n)) for n in need('dimen')]
    v['bools'] = ['<bool name="%s">%s</bool>' % (n, BOOLS.get(n, 'false')) for n in need('bool')]
    sizes = array_sizes(srcs)
    arr = []
    for n in need('array'):
        items = ARRAYS.get(n, max(sizes.get(n, 0), 3))
        if isinstance(items, int):
            items = ['%s_%d' % (re.sub(r'_array$', '', n), k + 1) for k in range(items)]
        arr.append('<string-array name="%s">%s</string-array>' % (n, ''.join('<item>%s</item>' % i for i in items)))
    v['arrays'] = arr
    st = []
    for n in sorted(set(need('style')) | {'AppTheme'}):
        parent, items = STYLES.get(n, ('', {}))
        body = ''.join('<item name="%s">%s</item>' % kv for kv in items.items())
        st.append('<style name="%s"%s%s' % (n, ' parent="%s"' % parent if parent else '',
                                             '>%s</style>' % body if body else '/>'))
    v['styles'] = st
    at = []
    aar_attrs = {n for t, n in have if t == 'attr'}
    for sty, attrs in sorted(styleables(srcs, refs).items()):
        body = ''.join('<attr name="%s"/>' % a if a.startswith('android:') or a in aar_attrs else
                       '<attr name="%s" format="%s"/>' % (a, f) for a, f in attrs)
        at.append('<declare-styleable name="%s">%s</declare-styleable>' % (sty, body))
    v['attrs'] = at
    for k, items in v.items():
        if items:
            files['values/%s.xml' % k] = resources(items)
    for t in ('string', 'id', 'color', 'dimen', 'bool', 'array', 'style'):
        for n in need(t):
            put(t, n)
    put('style', 'AppTheme')

    # anims, xml, drawables, mipmaps
    for n in need('anim'):
        files['anim/%s.xml' % n] = (ANIMS.get(n, ANIMS['bg_dimiss']) % ANDROID_NS) + '\n'
        put('anim', n)
    for n in need('xml'):
        rows = ''.join('<Row>%s</Row>\n' % ''.join('<Key android:codes="%s" android:keyLabel="%s"/>' % k for k in r)
                       for r in KEYBOARD)
        rows += '<Row><Key android:codes="-3" android:keyLabel="OK" android:keyWidth="100%p"/></Row>\n'
        files['xml/%s.xml' % n] = '<Keyboard %s android:keyWidth="25%%p" android:keyHeight="48dp">\n%s</Keyboard>\n' % (ANDROID_NS, rows)
        put('xml', n)
    for t in ('drawable', 'mipmap'):
        for n in need(t):
            if t == 'drawable' and re.search(r'selector|check_box', n):
                on, off = colour(n + '_on'), colour(n)
                files['drawable/%s.xml' % n] = (
                    '<selector %s>\n' % ANDROID_NS + ''.join(
                        '<item%s><shape><size android:width="16dp" android:height="16dp"/><solid android:color="#%s"/></shape></item>\n'
                        % (st_, c) for st_, c in ((' android:state_checked="true"', on), (' android:state_selected="true"', on),
                                                  (' android:state_pressed="true"', on), ('', off))) + '</selector>\n')
            else:
                files['%s/%s.png' % (t, n)] = png(colour(n, t))
            put(t, n)
    if w.placeholder:
        files['drawable/%s.xml' % PLACEHOLDER] = (
            '<shape %s android:shape="oval"><size android:width="24dp" android:height="24dp"/>'
            '<solid android:color="#%s"/></shape>\n' % (ANDROID_NS, colour('base_toolbar_icon')))
        put('drawable', PLACEHOLDER)

    # public.xml: the numbers the R$ pieces give, for names that are defined here or in an AAR
    pins, used = [], set()
    for (t, n), val in sorted(piece_numbers().items(), key=lambda kv: kv[1]):
        if (val >> 16) & 0xff == 1 or val in used:
            continue
        name = n if (t, n) in defined else have.get((t, n))
        if name:
            used.add(val)
            pins.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, name, val))
    files['values/public.xml'] = resources(pins)

    # write
    for root, dirs, fs in os.walk(RES, topdown=False):
        for f in fs:
            os.remove(os.path.join(root, f))
        for d in dirs:
            os.rmdir(os.path.join(root, d))
    for rel, data in sorted(files.items()):
        p = os.path.join(RES, rel)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, 'wb') as f:
            f.write(data if isinstance(data, bytes) else data.encode())

    aar_pkgs = set()
    for d in os.listdir(AARS) if os.path.isdir(AARS) else []:
        mf = os.path.join(AARS, d, 'AndroidManifest.xml')
        if os.path.isfile(mf):
            m = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8', errors='replace').read())
            if m:
                aar_pkgs.add(m.group(1))
    with open(os.path.join(BASE, 'build/extra-packages.txt'), 'w') as f:
        f.write('# R packages the code imports (build/genres.py); AAR packages get theirs from aapt.sh\n')
        f.write(''.join(p + '\n' for p in sorted(pkgs - aar_pkgs)))

    print('res: %d files; layouts %s; pins %d' % (len(files), dict(kinds), len(pins)))
    print('data-binding layouts with no ...BindingImpl class in the repo (root tag only):', ' '.join(sorted(untyped)))
    for p in sorted(set(w.problems)):
        print('note:', p)


if __name__ == '__main__':
    main()
